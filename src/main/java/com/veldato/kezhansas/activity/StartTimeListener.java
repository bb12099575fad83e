/*
 * Forwards a click on the start-time row to PayPeriodActivity.showPeriodDialog with true, the
 * counterpart of EndTimeListener, which passes false.
 */
package com.veldato.kezhansas.activity;

import android.view.View;

import com.veldato.kezhansas.listener.ItemBtnListener;

/**
 * 收款周期：开始时间
 */
public class StartTimeListener implements ItemBtnListener {

    private PayPeriodActivity activity;

    public StartTimeListener(PayPeriodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(View v) {
        activity.showPeriodDialog(true);
    }
}
