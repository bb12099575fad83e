/*
 * Forwards a click on the end-time row to PayPeriodActivity.showPeriodDialog with false, so the
 * period dialog sets the end rather than the start.
 */
package com.veldato.kezhansas.activity;

import android.view.View;

import com.veldato.kezhansas.listener.ItemBtnListener;

/**
 * 收款周期：结束时间
 */
public class EndTimeListener implements ItemBtnListener {

    private PayPeriodActivity activity;

    public EndTimeListener(PayPeriodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(View v) {
        activity.showPeriodDialog(false);
    }
}
