package com.veldato.common.component;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BankInputEditTxtTest {

    @Test
    public void cardNumberIsGroupedByFourAndReadBackWithoutSpaces() {
        BankInputEditTxt edit = new BankInputEditTxt(RuntimeEnvironment.getApplication());
        edit.setType(1);
        edit.setInputTxt("6222 0212-3456789012345");

        // 只保留数字，最多 19 位
        assertEquals("6222 0212 3456 7890 123", edit.getText().toString());
        assertEquals("6222021234567890123", edit.getInputTxt());

        edit.setInputTxt("6222");
        edit.getText().append("0");
        assertEquals("6222 0", edit.getText().toString());
        assertEquals(6, edit.getSelectionEnd());

        // 删除两组之间的空格后重新分组
        edit.setInputTxt("62220212");
        edit.getText().delete(4, 5);
        assertEquals("6222 0212", edit.getText().toString());
    }

    @Test
    public void plainTypeKeepsTextAsTyped() {
        BankInputEditTxt edit = new BankInputEditTxt(RuntimeEnvironment.getApplication());
        edit.setInputTxt("中国 银行 12345");
        assertEquals("中国 银行 12345", edit.getInputTxt());
    }
}
