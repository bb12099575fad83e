package com.veldato.kezhansas.msglist.itemview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veldato.kezhansas.activity.IncomeTypeActivity;
import com.veldato.kezhansas.activity.PayPeriodActivity;
import com.veldato.kezhansas.component.AddFinItem;
import com.veldato.kezhansas.listener.ItemBtnListener;
import com.veldato.kezhansas.manager.EventManager;
import com.veldato.kezhansas.util.IntentUtil;

/**
 * AddFinInItemView 各行的点击。收入页的行类型为 1/2/3/5，支出页为 100/101/102/103：
 * 类型行打开 IncomeTypeActivity(请求码 100 收入 / 103 支出)；方式、时间行发事件
 * 10001/10002、10003/10004 由页面弹出选择框；收入周期打开 PayPeriodActivity(102)，
 * 支出的老师行打开老师列表(104)。结果都在页面的 onActivityResult 里回填。
 */
public class AddFinInBtnListener implements ItemBtnListener {

    private AddFinInItemView itemView;

    public AddFinInBtnListener(AddFinInItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onBtnClick(View v) {
        if (!(v instanceof AddFinItem) || !(itemView.getContext() instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) itemView.getContext();
        switch (((AddFinItem) v).getType()) {
            case 1:
                startIncomeType(activity, 0, 100);
                break;
            case 100:
                startIncomeType(activity, 1, 103);
                break;
            case 2:
                EventManager.getInstance().sendEvent(10001, null);
                break;
            case 101:
                EventManager.getInstance().sendEvent(10002, null);
                break;
            case 3:
                EventManager.getInstance().sendEvent(10003, null);
                break;
            case 102:
                EventManager.getInstance().sendEvent(10004, null);
                break;
            case 5:
                activity.startActivityForResult(new Intent(activity, PayPeriodActivity.class), 102);
                break;
            case 103:
                IntentUtil.startSelectTeacherList(activity, "", 104);
                break;
            default:
                break;
        }
    }

    private void startIncomeType(Activity activity, int flowType, int requestCode) {
        Intent intent = new Intent(activity, IncomeTypeActivity.class);
        intent.putExtra("key_public", flowType);
        activity.startActivityForResult(intent, requestCode);
    }
}
