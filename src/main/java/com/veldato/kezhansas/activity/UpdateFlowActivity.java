/*
 * Edits an existing financial record passed as a PFinRecItemEntity under "key_public". readIntent
 * copies the amount, pay type, type name and time. initView then fills the AddFinInItemView: the
 * sign of the amount picks add or subtract mode, and the time string is parsed into a date.
 * onCreate registers one TaskListener for events 10001 to 10004, and onDestroy unregisters it and
 * dismisses both dialogs. onActivityResult writes values returned by picker screens back into
 * entity and the view. onHttpResult hides the loading dialog, then shows a toast and closes the
 * screen on success.
 */
package com.veldato.kezhansas.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.PeriodDialog;
import com.veldato.kezhansas.activity.dialog.PickerDialog;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entity.PFinRecItemEntity;
import com.veldato.kezhansas.entity.PPayType;
import com.veldato.kezhansas.entity.PTeacherEntity;
import com.veldato.kezhansas.entity.VDateEntity;
import com.veldato.kezhansas.entity.VPayPeriodEntity;
import com.veldato.kezhansas.http.rsp.UpdateFlowResponse;
import com.veldato.kezhansas.listener.TaskListener;
import com.veldato.kezhansas.manager.EventManager;
import com.veldato.kezhansas.msglist.itemview.AddFinInItemView;
import com.veldato.kezhansas.util.FormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 更新流水activity
 */
public class UpdateFlowActivity extends BaseTaskActivity {

    AddFinInItemView itemView;

    /**
     * onHttpResult ignores any result whose id is not in this list.
     */
    List<Integer> requestIds = new ArrayList<Integer>();
    PFinRecItemEntity entity;
    private PickerDialog optionDialog;
    private PeriodDialog selectDialog;

    /**
     * Copies of the entity's fields taken in readIntent; amount decides isAdd in initView.
     */
    private Double amount;
    private String time;
    private int payType;
    private boolean isAdd;

    private String typeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updateflow_layout);

        readIntent();
        initView();

        // The same listener is registered for four event ids; the single unregister call in
        // onDestroy removes it.
        EventManager.getInstance().register(taskListener, 10001);
        EventManager.getInstance().register(taskListener, 10003);
        EventManager.getInstance().register(taskListener, 10002);
        EventManager.getInstance().register(taskListener, 10004);
    }

    /**
     * Replaces any open select dialog, then hands the alarm value to SelectDialogListener.
     */
    void showSelectDialog(int alarm) {
        dismissSelectDialog();
        selectDialog = new PeriodDialog(this, R.style.MyDialogBg);
        selectDialog.show();
        selectDialog.setType(2);
        selectDialog.setListener(new SelectDialogListener(this,alarm));
    }


    private void readIntent() {
        Intent intent = getIntent();
        // The caller must supply the entity under this key, because its fields are read right
        // away.
        entity = (PFinRecItemEntity) intent.getSerializableExtra("key_public");

        amount = entity.amount;
        payType = entity.pay_type;
        typeName = entity.type_name;
        time = entity.time;
    }

    private void initView() {
        KeZhanHeader kezhanHeader = (KeZhanHeader) findViewById(R.id.header);
        kezhanHeader.setStyle(2);
        kezhanHeader.setIBtnListener(new UpdateFlowHeaderListener(this));
        kezhanHeader.setTitle("更新财务");
        kezhanHeader.setTxtRight(getResources().getString(R.string.save));

        itemView = (AddFinInItemView) findViewById(R.id.itemview);
        itemView.setIsNumber(1);
        // A positive amount means add mode; zero or negative means subtract. Example: 120.5 gives
        // true, while -30 and 0 give false.
        isAdd = true;
        if(amount > 0) {
            isAdd = true;
        } else {
            isAdd = false;
        }
        itemView.setIsAdd(isAdd);
        itemView.setAmount(entity.amount);
        // Wraps the entity's type and name in a PPayType, the same shape returned by pickers for
        // codes 100 and 103.
        PPayType payType = new PPayType();
        payType.type_name = entity.type_name;
        payType.type = entity.type;
        itemView.setInType(payType,typeName);
        itemView.setStyle(entity.pay_type);

        // The record's time string is parsed into a VDateEntity for the date row.
        VDateEntity timeFormat = FormatUtil.parseDate(entity.time);
        itemView.setDate(timeFormat);
    }

    private void dismissOptionDialog() {
        if (optionDialog != null) {
            optionDialog.dismiss();
            optionDialog = null;
        }
    }

    private void dismissSelectDialog() {
        if (selectDialog != null) {
            selectDialog.dismiss();
            selectDialog = null;
        }
    }

    /**
     * Replaces any open picker so at most one PickerDialog is showing.
     */
    final void showOptionDialog() {
        dismissOptionDialog();
        optionDialog = new PickerDialog(this, R.style.MyDialogBg);
        optionDialog.setType(2);
        optionDialog.show();
        optionDialog.setListener(new OptionDialogListener(this));
    }

    /**
     * Created during construction, so it is non-null when onCreate registers it.
     */
    private TaskListener taskListener = new UpdateFlowEventListener(this);

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        if (!requestIds.contains(requestId)) {
            return;
        }
        // The loading dialog is hidden for both outcomes before the toast.
        hideLoadingDialog();
        if (success) {
            UpdateFlowResponse updateRsp = (UpdateFlowResponse) result;
            showToast("更新成功");
            finish();
        } else {
            showToast("提交失败!");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns leave entity and the view unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String time;
        switch (requestCode) {
            case 102:
                // Code 102 returns a VPayPeriodEntity; its time string is written into entity.time
                // and shown as the pay period.
                VPayPeriodEntity payPeriod = (VPayPeriodEntity) data.getSerializableExtra("key_public");
                time = payPeriod.getTime();
                entity.time = time;
                itemView.setPayPeriod(time);
                break;
            case 100:
            // Codes 100 and 103 both return a PPayType plus a display string under "key_data".
            // Both type_name and type are copied into entity.
            case 103:
                PPayType intypeEntity = (PPayType) data.getSerializableExtra("key_public");
                String intype = data.getStringExtra("key_data");
                entity.type_name = intypeEntity.type_name;
                entity.type = intypeEntity.type;
                itemView.setInType(intypeEntity,intype);
                break;
            case 104:
                // Code 104 only updates the view; the teacher is not written into entity, and a
                // null extra is skipped.
                PTeacherEntity ntity = (PTeacherEntity) data.getSerializableExtra("key_public");
                if(ntity != null) {
                    itemView.setTeacher(ntity);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the four registrations in onCreate.
        EventManager.getInstance().unregister(taskListener);
        dismissOptionDialog();
        dismissSelectDialog();
    }
}
