/*
 * Implemented by AddFinInBtnListener, which matches v against its row fields.
 */
package com.veldato.kezhansas.listener;

import android.view.View;

/**
 * 表单行（AddFinItem）被点击时回调，参数是被点的行。
 */
public interface ItemBtnListener {
    void onBtnClick(View v);
}
