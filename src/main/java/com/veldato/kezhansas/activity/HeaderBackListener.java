/*
 * Header listener that finishes the given activity when the left button is clicked, without
 * setting any result first.
 */
package com.veldato.kezhansas.activity;

import android.app.Activity;

import com.veldato.kezhansas.listener.HeaderButtonListener;

/**
 * 头部返回：关闭界面
 */
public class HeaderBackListener extends HeaderButtonListener {

    private Activity activity;

    public HeaderBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }
}
