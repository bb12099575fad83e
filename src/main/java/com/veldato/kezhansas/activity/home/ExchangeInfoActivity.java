/*
 * Shows the details of a redemption order passed in the "key_data" extra and lets the user confirm
 * or cancel its use. Confirm sends the entity's code through requestUseCode and records the
 * request id. A successful ConfirmResponse shows a toast, sets RESULT_OK and finishes; a failure
 * shows the server message and keeps the screen open. The back key, the header back button and the
 * cancel view all finish with RESULT_CANCELED.
 */
package com.veldato.kezhansas.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.entityv2.HActivityExchangeEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.ConfirmResponse;

import java.util.ArrayList;
import java.util.List;

public class ExchangeInfoActivity extends BaseTaskActivity implements View.OnClickListener {
    private HActivityExchangeEntity entity;
    private TextView orderCodeView;
    private TextView orderStatusView;
    private TextView userNameView;
    private TextView userPhoneView;
    private TextView activityNameView;
    private TextView specificationsView;
    private TextView priceView;
    private TextView expireTimeView;

    /**
     * Ids of confirm requests sent from this screen; replies with other ids are only logged.
     */
    private List<Integer> requestIds = new ArrayList<>();

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        if (requestIds.contains(requestId)) {
            if (result instanceof ConfirmResponse) {
                ConfirmResponse response = (ConfirmResponse) result;
                // On failure the screen stays open, so the user can confirm again or cancel.
                if (response != null && response.success) {
                    showToast("\u5151\u6362\u6210\u529f");
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    showToast(response == null ? "\u5151\u6362\u5931\u8d25" : response.message);
                }
            }
        } else {
            LogUtils.logInfo(TAG, "Request Error");
        }
    }

    @Override
    public void onBackPressed() {
        // Back sends an explicit RESULT_CANCELED before finishing. The header back button is
        // routed through here too.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_info);
        // The entity is loaded before the views are bound, since bindData needs both.
        loadEntity();
        initViews();
        bindData();
    }

    private void loadEntity(){
        Intent intent = getIntent();
        // Returns null when the extra is missing; bindData and the confirm click both check for
        // that.
        entity = (HActivityExchangeEntity) intent.getSerializableExtra("key_data");
        LogUtils.logInfo(TAG,"entity=="+entity);
    }

    private void initViews() {
        KeZhanHeader header = (KeZhanHeader) findViewById(R.id.header_exchange_info);
        header.setMode(1);
        header.setTitle("\u5151\u6362\u4fe1\u606f");
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onBackClick() {
                super.onBackClick();
                onBackPressed();
            }
        });
        orderCodeView = (TextView) findViewById(R.id.tv_order_code);
        orderStatusView = (TextView) findViewById(R.id.tv_order_status);
        userNameView = (TextView) findViewById(R.id.tv_user_name);
        userPhoneView = (TextView) findViewById(R.id.tv_user_phone);
        activityNameView = (TextView) findViewById(R.id.tv_activity_name);
        specificationsView = (TextView) findViewById(R.id.tv_activity_specifications);
        priceView = (TextView) findViewById(R.id.tv_order_price);
        expireTimeView = (TextView) findViewById(R.id.tv_expire_time);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    private void bindData(){
        // With no entity, every field keeps its layout default.
        if(entity!=null){
            orderCodeView.setText(entity.orderid);
            userNameView.setText(entity.child_name);
            userPhoneView.setText(entity.kz_umobile);
            activityNameView.setText(entity.act_name);
            specificationsView.setText(entity.act_type);
            priceView.setText(entity.order_price);
            expireTimeView.setText(entity.expire_time);
            orderStatusView.setText(entity.pay_status_desc);
        }

    }

    @Override
    public void onClick(View v) {
        // Both buttons are told apart by id, because they were registered without being kept in
        // fields.
        if(v.getId()==R.id.tv_cancel){
            setResult(Activity.RESULT_CANCELED);
            ExchangeInfoActivity.this.finish();
        }else if(v.getId()==R.id.tv_ok){
            // Without an entity, nothing is sent and only a debug line is logged.
            if(entity!=null){
                int requestId = RequestSender.getInstance().requestUseCode(entity.code,getHttpCallback());
                requestIds.add(requestId);
            }else{
                LogUtils.logDebug(TAG, "data exception");
            }
        }
    }
}
