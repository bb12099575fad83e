/*
 * Records a payment against the order that arrives in the intent extra "key_public". onCreate
 * reads the order and then builds the views, showing the student name, phone, unpaid amount and
 * products. The amount field starts filled with the unpaid sum, and the payment method starts as
 * the first entry of POrderReceiveMoneyStyleEntity.buildList(). The method can be changed in a
 * single-choice dialog, which also updates moneyType. The header's confirm button checks the
 * amount against order.unpay and sends receiveOrderMoney, storing the request id so that
 * onHttpResult reacts only to its own replies; a successful reply returns RESULT_OK and closes the
 * screen.
 */
package com.veldato.kezhansas.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.SelectSingleDialog;
import com.veldato.kezhansas.adapter.OrderReceiveMoneyCourseAdapter;
import com.veldato.kezhansas.component.AddCourseInfoItemView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.NoScrollListView;
import com.veldato.kezhansas.entityv2.POrderEntity;
import com.veldato.kezhansas.entityv2.POrderReceiveMoneyStyleEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.OrderOperateResponse;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ResultListener;
import com.veldato.kezhansas.listener.ViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderReceiveMoneyActivity extends BaseTaskActivity {

    private KeZhanHeader header;
    /**
     * Deserialized from the launching intent and possibly null; each place that reads it checks
     * for null first.
     */
    private POrderEntity order;

    private TextView stuNameView;
    private TextView stuPhoneView;
    private TextView notReceiveMoneyView;
    private NoScrollListView courseListView;
    private AddCourseInfoItemView receiveMoneyView;  // 收费
    private AddCourseInfoItemView receiveMoneyTypeView; // 收款方式
    private SelectSingleDialog moneyTypeDialog;
    private OrderReceiveMoneyCourseAdapter courseAdapter;

    /**
     * Payment method code from POrderReceiveMoneyStyleEntity.getTypeByName applied to the
     * displayed method name; it stays 0 if the first built entry is missing or has no name.
     */
    private int moneyType;
    /**
     * Raw text of the amount field, read when confirm is pressed and sent to the server as a
     * string.
     */
    private String receiveMoney;

    private String className = getClass().getSimpleName();

    /**
     * Ids of requests sent by this screen; replies whose id is not here are ignored, and ids are
     * never removed.
     */
    private ArrayList<Integer> requestIds = new ArrayList<>();

    private void loadOrder(){
        // Must run before initView, which reads order to fill the views.
        order = (POrderEntity) getIntent().getSerializableExtra("key_public");
    }


    private void initView(){
        header = (KeZhanHeader) findViewById(R.id.order_option_receive_money_header);
        header.setMode(2);
        header.setTitle("收款信息");
        header.setTxtRight("确定");
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // Read on every press, so edits made after the prefill are the ones sent.
                receiveMoney = receiveMoneyView.getEditTxtInfo();
                // Both strings are parsed as floats: amount "150" against unpay "120.5" shows the
                // toast and sends nothing, while "100" passes. Non-numeric text makes parseFloat
                // throw, and the press is then dropped with no toast and no request.
                try {
                    if (!TextUtils.isEmpty(receiveMoney) && order != null && !TextUtils.isEmpty(order.unpay)
                            && Float.parseFloat(receiveMoney) > Float.parseFloat(order.unpay)){
                        showToast("收费金额不得大于未收金额");
                        return;
                    }
                } catch (NumberFormatException e) {
                    return;
                }
                // A request is sent only when the order id and the amount are non-empty, so an
                // empty amount field makes the press do nothing.
                if (order != null && order.orderid != null && !TextUtils.isEmpty(order.orderid) && !TextUtils.isEmpty(receiveMoney)){
                    int requestID = RequestSender.getInstance().receiveOrderMoney(order.orderid, receiveMoney, moneyType, getHttpCallback());
                    requestIds.add(requestID);
                }
            }
        });

        stuNameView = (TextView) findViewById(R.id.order_option_stu_name);
        stuPhoneView = (TextView) findViewById(R.id.order_option_stu_phone);
        notReceiveMoneyView = (TextView) findViewById(R.id.order_option_notReceive_money);
        receiveMoneyView = (AddCourseInfoItemView) findViewById(R.id.order_option_receive_money);
        receiveMoneyView.setItemType(29);
        receiveMoneyTypeView = (AddCourseInfoItemView) findViewById(R.id.order_option_receive_money_type);
        receiveMoneyTypeView.setItemType(30);
        // Tapping the payment method row opens the method chooser.
        receiveMoneyTypeView.setIBtnListener(new ViewAdapter() {
            @Override
            public void onViewClick(View v) {
                showMoneyTypeDialog();
            }
        });
        courseListView = (NoScrollListView) findViewById(R.id.order_option_course_listview);

        if (order != null){
            if (order.stu_name != null && !TextUtils.isEmpty(order.stu_name)){
                stuNameView.setText(order.stu_name);
            }
            if (order.phone != null && !TextUtils.isEmpty(order.phone)){
                stuPhoneView.setText(order.phone);
            }

            // The unpaid amount is shown through the order_manage_item_coursePrice format and
            // copied into the amount field, so by default the full outstanding sum is collected.
            if (order.unpay != null && !TextUtils.isEmpty(order.unpay)){
                notReceiveMoneyView.setText(getResources().getString(R.string.order_manage_item_coursePrice, order.unpay));
                receiveMoneyView.setEditTxtInfo(order.unpay);
            }
            if (order.prodects != null && order.prodects.size() > 0){
                // The first fill creates the adapter; otherwise the existing adapter gets the new
                // products and is attached again.
                if (courseAdapter == null){
                    courseAdapter = new OrderReceiveMoneyCourseAdapter(order.prodects);
                    courseAdapter.setFooterMode(11);
                    courseListView.setAdapter(courseAdapter);
                }else {
                    courseAdapter.setData(order.prodects);
                    courseListView.setAdapter(courseAdapter);
                }
            }

        }

        // The default method is the first built entry, mapped to moneyType with the same
        // getTypeByName call the dialog uses.
        List<POrderReceiveMoneyStyleEntity> list = POrderReceiveMoneyStyleEntity.buildList();
        if (list != null && list.size() > 0){
            if (list.get(0) != null){
                POrderReceiveMoneyStyleEntity entity = list.get(0);
                if (!TextUtils.isEmpty(entity.name)){
                    receiveMoneyTypeView.setEditTxtInfo(entity.name);
                    moneyType = POrderReceiveMoneyStyleEntity.getTypeByName(entity.name);
                }
            }
        }
    }


    /**
     * Any open chooser is dismissed first, so only one exists at a time. The chosen entity arrives
     * in onData; its name is shown and converted to moneyType, which keeps the displayed and sent
     * method in step.
     */
    private void showMoneyTypeDialog(){
        dismissMoneyTypeDialog();

        moneyTypeDialog = new SelectSingleDialog(this, R.style.MyDialogBg);
        moneyTypeDialog.show();

        moneyTypeDialog.setType(5);
        List<POrderReceiveMoneyStyleEntity> list =  POrderReceiveMoneyStyleEntity.buildList();
        moneyTypeDialog.setReceiveMoneyStyles(list);

        moneyTypeDialog.setListener(new ResultListener() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onData(Object obj) {
                // Results of other types are ignored and the current method is kept.
                if (obj instanceof POrderReceiveMoneyStyleEntity){
                    POrderReceiveMoneyStyleEntity entity = (POrderReceiveMoneyStyleEntity) obj;
                    receiveMoneyTypeView.setEditTxtInfo(entity.name);
                    moneyType = POrderReceiveMoneyStyleEntity.getTypeByName(entity.name);

                    LogUtils.logInfo(className, "[]:entity.name" + entity.name);
                }
            }
        });
    }

    /**
     * Clearing the field makes the next showMoneyTypeDialog build a new dialog.
     */
    private void dismissMoneyTypeDialog(){
        if (moneyTypeDialog != null){
            moneyTypeDialog.dismiss();
            moneyTypeDialog = null;
        }
    }


    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {

        // Replies with a requestId this screen did not issue are ignored. On success RESULT_OK lets the
        // caller reload. On failure the server message is preferred over the generic text.
        if (requestIds.contains(requestId)) {
            // Runs for every matched reply, whether or not it is an OrderOperateResponse.
            hideLoadingDialog();
            if (result instanceof OrderOperateResponse) {
                OrderOperateResponse response = (OrderOperateResponse) result;
                String sysErr = response.message;
                if (response != null && response.success) {
                    showToast("收款成功");
                    // The caller sees RESULT_OK only when the server reports success.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    if (!TextUtils.isEmpty(sysErr)) {
                        showToast(sysErr);
                    } else {
                        showToast("收款失败");
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_order_receive_money_layout);

        loadOrder();
        initView();
    }
}
