/*
 * Writes a badge count into a MsgView and ignores a null view. The text is set before the view is
 * made visible.
 */
package com.veldato.kezhansas.component.customer;

import android.view.View;

/**
 * 设置角标数目：0 及以下隐藏，超过 99 显示 99+。
 */
public class MsgViewHelper {

    public static void setMsgCount(MsgView view, int count) {
        if (view == null) {
            return;
        }
        if (count <= 0) {
            view.setVisibility(View.GONE);
        } else {
            // Example: 7 shows "7", 99 still shows "99", and 150 shows "99+".
            view.setText(count > 99 ? "99+" : String.valueOf(count));
            view.setVisibility(View.VISIBLE);
        }
    }
}
