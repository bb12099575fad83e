/*
 * Drives BankAccItemView through its EditText. A type 6 row keeps only digits, at most 19 of them,
 * shows them in groups of four separated by spaces, and gives them back without spaces. A type 8
 * row keeps its text, spaces and non-digits included. It also checks that typing moves the caret
 * past an inserted space and that deleting a group's space regroups the text.
 */
package com.veldato.common.component;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.veldato.kezhansas.component.BankAccItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BankInputEditTxtTest {

    @Test
    public void cardNumberRowGroupsByFourAndReadsBackWithoutSpaces() {
        BankAccItemView row = new BankAccItemView(RuntimeEnvironment.getApplication());
        row.setItemType(6);
        // This has 21 digits once the space and dash are dropped. Only the first 19 stay: 6222
        // 0212 3456 7890 123.
        row.setInputTxt("6222 0212-3456789012345");

        EditText edit = row.getEditTxt();
        // 只保留数字，最多 19 位
        assertEquals("6222 0212 3456 7890 123", edit.getText().toString());
        assertEquals("6222021234567890123", row.getInputTxt());

        row.setInputTxt("6222");
        // The fifth digit opens a new group, so a space is inserted before it and the caret ends
        // at 6, the end of "6222 0".
        edit.getText().append("0");
        assertEquals("6222 0", edit.getText().toString());
        assertEquals(6, edit.getSelectionEnd());

        // 删除两组之间的空格后重新分组
        row.setInputTxt("62220212");
        // Index 4 is the space between the groups. Removing it leaves "62220212", which is
        // regrouped to the same display.
        edit.getText().delete(4, 5);
        assertEquals("6222 0212", edit.getText().toString());
    }

    @Test
    public void otherRowsKeepTextAsTyped() {
        BankAccItemView row = new BankAccItemView(RuntimeEnvironment.getApplication());
        row.setItemType(8);
        row.setInputTxt("中国 银行 12345");
        assertEquals("中国 银行 12345", row.getInputTxt());
    }
}
