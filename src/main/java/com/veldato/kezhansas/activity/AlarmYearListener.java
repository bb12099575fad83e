/*
 * Button handler that selects item 2 in the given PayPeriodActivity; the week and month handlers
 * pass 0 and 1.
 */
package com.veldato.kezhansas.activity;

import android.view.View;

import com.veldato.kezhansas.listener.ItemBtnListener;

/**
 * 收款周期：按年提醒
 */
public class AlarmYearListener implements ItemBtnListener {

    private PayPeriodActivity activity;

    public AlarmYearListener(PayPeriodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(View v) {
        activity.setCheckedItem(2);
    }
}
