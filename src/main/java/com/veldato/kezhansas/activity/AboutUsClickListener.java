/*
 * Click handler that opens the activity's aboutUrl through IntentUtil.startUrlView. The url is
 * read at click time, so it may be set after this listener is created.
 */
package com.veldato.kezhansas.activity;

import android.view.View;

import com.veldato.kezhansas.util.IntentUtil;

/**
 * 关于我们：打开关于页面的链接
 */
public class AboutUsClickListener implements View.OnClickListener {

    private AboutActivity activity;

    public AboutUsClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentUtil.startUrlView(activity, activity.aboutUrl);
    }
}
