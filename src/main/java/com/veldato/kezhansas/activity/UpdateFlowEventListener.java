/*
 * Routes form-row events from UpdateFlowActivity to its dialogs: both pay-style codes open the
 * same option dialog, and the two time codes open the time dialog with 1 for income and 0 for
 * expense. Other codes are ignored and obj is never read.
 */
package com.veldato.kezhansas.activity;

import com.veldato.kezhansas.listener.TaskListener;

/**
 * 更新流水界面的事件：10001/10002 选择收款/支出方式，10003/10004 选择收款/支出时间
 */
public class UpdateFlowEventListener implements TaskListener {

    private UpdateFlowActivity activity;

    public UpdateFlowEventListener(UpdateFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int type, Object obj) {
        switch (type) {
            case 10001:
            case 10002:
                activity.showOptionDialog();
                break;
            case 10003:
                activity.showSelectDialog(1);
                break;
            case 10004:
                activity.showSelectDialog(0);
                break;
        }
    }
}
