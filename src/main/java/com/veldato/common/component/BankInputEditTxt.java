/*
 * An EditText that, when type is 1, rewrites its own text after every change into digit groups of
 * four. The watcher registered in both constructors strips non-digits, keeps at most 19,
 * re-inserts the spaces and puts the cursor back after the same count of digits. setType(1) swaps
 * the key listener and sets the text again so that existing content is regrouped. getInputTxt
 * removes spaces only for type 1.
 */
package com.veldato.common.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框。类型 1 为银行卡号：只收数字，最多 19 位，每 4 位以空格分开显示，
 * 例如 "6222 0212 3456 7890 123"；getInputTxt 取回不带空格的卡号。
 * 默认类型 0 与普通 EditText 相同。
 */
public class BankInputEditTxt extends EditText {
    private static final int MAX_CARD_DIGITS = 19;
    private static final int GROUP_SIZE = 4;

    /**
     * Only the value 1 turns on card grouping; any other value leaves the text as typed.
     */
    private int type;
    /** 格式化时改写文本会再次触发 watcher，用它跳过 */
    private boolean formatting;

    public BankInputEditTxt(Context context) {
        super(context);
        addTextChangedListener(cardWatcher);
    }

    public BankInputEditTxt(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(cardWatcher);
    }

    public void setType(int type) {
        this.type = type;
        if (type == 1) {
            setKeyListener(DigitsKeyListener.getInstance("0123456789 "));
            // 重新格式化已有内容
            setText(getText().toString());
        }
    }

    public String getInputTxt() {
        String txt = getText().toString();
        return (type == 1) ? txt.replace(" ", "") : txt;
    }

    public void setInputTxt(String inputTxt) {
        setText(inputTxt);
        // When type is 1, the watcher has already regrouped the text during setText, so the cursor
        // goes to the end of the grouped text.
        setSelection(getText().length());
    }

    private TextWatcher cardWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (type != 1 || formatting) {
                return;
            }
            String text = s.toString();
            int cursor = getSelectionEnd();
            // getSelectionEnd can be -1 when there is no selection; that value and any
            // out-of-range value are treated as the end of the text.
            if (cursor < 0 || cursor > text.length()) {
                cursor = text.length();
            }
            // 光标前的数字个数，格式化后光标仍落在这些数字之后
            int digitsBefore = 0;
            StringBuilder digits = new StringBuilder();
            // Digits past the 19th are dropped wherever they were typed, and digitsBefore counts
            // only the digits that are kept.
            for (int i = 0; i < text.length() && digits.length() < MAX_CARD_DIGITS; i++) {
                char c = text.charAt(i);
                if (c >= '0' && c <= '9') {
                    digits.append(c);
                    if (i < cursor) {
                        digitsBefore++;
                    }
                }
            }
            StringBuilder grouped = new StringBuilder();
            int newCursor = 0;
            // Example: text "6222 02123" with cursor 7 (after "02") gives 6 digits before the
            // cursor and digits "622202123". Grouping yields "6222 0212 3", and newCursor becomes
            // 7, still right after "02".
            for (int i = 0; i < digits.length(); i++) {
                if (i > 0 && i % GROUP_SIZE == 0) {
                    grouped.append(' ');
                }
                grouped.append(digits.charAt(i));
                // When digitsBefore is 0, newCursor stays 0 and the cursor goes to the start.
                if (i + 1 == digitsBefore) {
                    newCursor = grouped.length();
                }
            }
            // Writing only when the text differs ends the cycle. The formatting flag also makes
            // the nested afterTextChanged triggered by s.replace return at once.
            if (!grouped.toString().equals(text)) {
                formatting = true;
                s.replace(0, s.length(), grouped);
                formatting = false;
                setSelection(Math.min(newCursor, s.length()));
            }
        }
    };
}
