/*
 * Header listener for the flow-edit screen: left finishes, right reads the edited form from
 * itemView, checks and signs the amount, sends reqUpdateFlow and adds the request id to the
 * activity's requestIds. Responses come back through callback into the activity's onHttpResult.
 */
package com.veldato.kezhansas.activity;

import com.veldato.kezhansas.entity.AddFinEntity;
import com.veldato.kezhansas.http.HttpRequests;
import com.veldato.kezhansas.http.callback.ResultCallback;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.util.ToastUtils;

/**
 * 更新流水头部：左边返回，右边保存。金额按原流水的收支方向带符号提交
 */
public class UpdateFlowHeaderListener extends HeaderButtonListener {

    private UpdateFlowActivity activity;

    public UpdateFlowHeaderListener(UpdateFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }

    @Override
    public void onRightClick() {
        AddFinEntity edit = activity.itemView.getVAddFinEntity();
        // The sign the user typed is dropped; direction comes from the original entity instead.
        double amount = Math.abs(edit.amount);
        if (amount <= 0) {
            ToastUtils.showToast("输入金额");
            return;
        }
        // Example: original amount -50 and input 80 give -80; an original of 0 is also treated as
        // an expense and turns the amount negative.
        if (activity.entity.amount <= 0) {
            amount = -amount;
        }
        // Without a newly picked date, the original time is sent again.
        String time = edit.date != null ? edit.date.getReqTime() : activity.entity.time;
        int requestId = HttpRequests.getInstance().reqUpdateFlow(callback, activity.entity.id, edit.typeId,
                activity.entity.type_name, edit.style, amount, time);
        activity.requestIds.add(requestId);
    }

    /**
     * 结果交给界面的 onHttpResult，界面关闭后不再处理
     */
    private ResultCallback<Object> callback = new ResultCallback<Object>() {
        @Override
        public void onResult(Object result, boolean success, int resultCode, int requestId, int stage) {
            if (!activity.isFinishing()) {
                activity.onHttpResult(result, success, resultCode, requestId, stage);
            }
        }
    };
}
