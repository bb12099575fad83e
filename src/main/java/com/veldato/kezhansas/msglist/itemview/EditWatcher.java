/*
 * Copies the text of a RadioItemView's edit field into its payType's type_name after each edit, so
 * the entity matches what has been typed.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 编辑状态下的 RadioItemView：输入的文字即为该项的名称(payType.type_name)。
 */
public class EditWatcher implements TextWatcher {

    private RadioItemView itemView;

    public EditWatcher(RadioItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Edits made while payType is null are dropped, not kept for later, and the entity only
        // catches up on the next edit after payType is set.
        if (itemView.payType != null) {
            itemView.payType.type_name = s.toString();
        }
    }
}
