/*
 * Retry handler for the blank empty view that calls initView on the given IncomeTypeActivity again
 * on each click.
 */
package com.veldato.kezhansas.activity;

import com.veldato.kezhansas.component.BlankEmptyView;

/**
 * 加载失败后点击重试：重新请求类型列表
 */
public class EmptyRetryListener extends BlankEmptyView.IBlankClickListener {

    private IncomeTypeActivity activity;

    public EmptyRetryListener(IncomeTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.initView();
    }
}
