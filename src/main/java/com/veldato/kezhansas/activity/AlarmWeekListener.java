/*
 * Button handler that selects item 0 in the given PayPeriodActivity; the month and year handlers
 * pass 1 and 2.
 */
package com.veldato.kezhansas.activity;

import android.view.View;

import com.veldato.kezhansas.listener.ItemBtnListener;

/**
 * 收款周期：按周提醒
 */
public class AlarmWeekListener implements ItemBtnListener {

    private PayPeriodActivity activity;

    public AlarmWeekListener(PayPeriodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(View v) {
        activity.setCheckedItem(0);
    }
}
