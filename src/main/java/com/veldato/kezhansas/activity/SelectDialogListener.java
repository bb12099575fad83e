/*
 * Parses the time picked in PeriodDialog and, when parsing succeeds, stores its request form in
 * the flow entity's time and shows the date in itemView.
 */
package com.veldato.kezhansas.activity;

import com.veldato.kezhansas.activity.dialog.PeriodDialog;
import com.veldato.kezhansas.entity.VDateEntity;
import com.veldato.kezhansas.util.FormatUtil;

/**
 * 选好收款/支出时间后记入流水并显示在表单上
 */
public class SelectDialogListener implements PeriodDialog.IPeriodListener {

    private UpdateFlowActivity activity;
    /**
     * 1:收款时间 0:支出时间
     */
    private int alarm;

    public SelectDialogListener(UpdateFlowActivity activity, int alarm) {
        this.activity = activity;
        this.alarm = alarm;
    }

    @Override
    public void onConfirm(String time) {
        VDateEntity date = FormatUtil.parseDate(time);
        if (date != null) {
            // entity.time is what UpdateFlowHeaderListener resends when the form row has no date.
            activity.entity.time = date.getReqTime();
            activity.itemView.setDate(date);
        }
    }
}
