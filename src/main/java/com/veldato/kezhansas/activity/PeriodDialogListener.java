/*
 * Parses the time string from PeriodDialog with FormatUtil.parseDate and, depending on the start
 * flag fixed at construction, stores it as payPeriod.mStart or mEnd and shows it on the matching
 * row.
 */
package com.veldato.kezhansas.activity;

import com.veldato.kezhansas.activity.dialog.PeriodDialog;
import com.veldato.kezhansas.entity.VDateEntity;
import com.veldato.kezhansas.util.FormatUtil;

/**
 * 收款周期的开始/结束时间选好后，记入周期并显示在对应行
 */
public class PeriodDialogListener implements PeriodDialog.IPeriodListener {

    private PayPeriodActivity activity;
    private boolean start;

    public PeriodDialogListener(PayPeriodActivity activity, boolean start) {
        this.activity = activity;
        this.start = start;
    }

    @Override
    public void onConfirm(String time) {
        VDateEntity date = FormatUtil.parseDate(time);
        // A string that does not parse leaves both the period and the rows untouched.
        if (date == null) {
            return;
        }
        if (start) {
            activity.payPeriod.mStart = date;
            activity.startTimeItem.setRightText(date.getTime());
        } else {
            activity.payPeriod.mEnd = date;
            activity.endTimeItem.setRightText(date.getTime());
        }
    }
}
