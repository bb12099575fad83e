/*
 * Routes taps on the entry form's rows to the matching picker. It compares the tapped view with
 * the item view's row fields and uses getIsAdd to choose the request or event code, so the page's
 * onActivityResult or its EventManager listener can tell income from expense.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veldato.kezhansas.activity.IncomeTypeActivity;
import com.veldato.kezhansas.activity.PayPeriodActivity;
import com.veldato.kezhansas.listener.ItemBtnListener;
import com.veldato.kezhansas.manager.EventManager;
import com.veldato.kezhansas.util.IntentUtil;

/**
 * 录入表单各行的点击：类型、收款周期、老师打开选择界面(结果回到界面的 onActivityResult)，
 * 方式、时间发事件给界面弹出选择框。收入页和支出页用不同的请求码/事件码。
 */
public class AddFinInBtnListener implements ItemBtnListener {

    private AddFinInItemView itemView;

    public AddFinInBtnListener(AddFinInItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onBtnClick(View v) {
        boolean isAdd = itemView.getIsAdd();
        // The cast requires the row view's context to be an Activity, because
        // startActivityForResult needs one.
        Activity activity = (Activity) itemView.getContext();
        // Views are matched by identity, so a tap from a view that is not one of the four rows has
        // no effect.
        if (v == itemView.inTypeItem) {
            // 收入类型 100，支出类型 103
            Intent intent = new Intent(activity, IncomeTypeActivity.class);
            intent.putExtra("key_public", isAdd ? 0 : 1);
            activity.startActivityForResult(intent, isAdd ? 100 : 103);
        } else if (v == itemView.inStyleItem) {
            // Events 10001 and 10002 reach only listeners registered on EventManager with that
            // code; with no such listener the tap does nothing.
            EventManager.getInstance().sendEvent(isAdd ? 10001 : 10002, null);
        } else if (v == itemView.inTimeItem) {
            EventManager.getInstance().sendEvent(isAdd ? 10003 : 10004, null);
        } else if (v == itemView.payPeriodItem) {
            // 收入：收款周期 102；支出：选择老师 104
            if (isAdd) {
                activity.startActivityForResult(new Intent(activity, PayPeriodActivity.class), 102);
            } else {
                // The expense page opens the teacher list instead of a payment-period picker; this
                // call passes null as its second argument.
                IntentUtil.startSelectTeacherList(activity, null, 104);
            }
        }
    }
}
