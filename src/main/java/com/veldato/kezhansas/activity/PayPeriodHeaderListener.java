/*
 * Closes PayPeriodActivity from the header's left button, handing the edited payPeriod back to the
 * caller.
 */
package com.veldato.kezhansas.activity;

import android.app.Activity;
import android.content.Intent;

import com.veldato.kezhansas.listener.HeaderButtonListener;

/**
 * 返回时带回设置的收款周期：选了开始或结束时间才返回 RESULT_OK
 */
public class PayPeriodHeaderListener extends HeaderButtonListener {

    private PayPeriodActivity activity;

    public PayPeriodHeaderListener(PayPeriodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        // With neither date set no result is set, so the caller gets the default canceled result
        // and no period.
        if (activity.payPeriod.mStart != null || activity.payPeriod.mEnd != null) {
            Intent data = new Intent();
            data.putExtra("key_public", activity.payPeriod);
            activity.setResult(Activity.RESULT_OK, data);
        }
        activity.finish();
    }
}
