/*
 * Button handler that selects item 1 in the given PayPeriodActivity; the week and year handlers
 * pass 0 and 2.
 */
package com.veldato.kezhansas.activity;

import android.view.View;

import com.veldato.kezhansas.listener.ItemBtnListener;

/**
 * 收款周期：按月提醒
 */
public class AlarmMonthListener implements ItemBtnListener {

    private PayPeriodActivity activity;

    public AlarmMonthListener(PayPeriodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(View v) {
        activity.setCheckedItem(1);
    }
}
