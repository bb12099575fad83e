/*
 * Shows one order's details, fetched with the "key_public" intent extra. initViews looks up the
 * views, opens a loading dialog and sends requestOrderDetail, keeping the returned id.
 * onHttpResult answers only to kept ids. On a successful OrderInfoResponse it fills the
 * reject/cancel card, the basic fields with invoice or remarks, the product list, the payment-flow
 * list and the paid amount. Two dialogs hang off that data: one dials the student's phone, and one
 * lists products with status 40. Both are dismissed and cleared before being recreated and in
 * onDestroy.
 */
package com.veldato.kezhansas.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.OrderInfoAccountAdapter;
import com.veldato.kezhansas.adapter.OrderInfoCourseAdapter;
import com.veldato.kezhansas.activity.dialog.ModifyDialog;
import com.veldato.kezhansas.activity.dialog.RefundMoneyDialog;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.NoScrollListView;
import com.veldato.kezhansas.listener.ActionHandler;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.OrderProductsCallback;
import com.veldato.kezhansas.entityv2.POrderAccountEntity;
import com.veldato.kezhansas.entityv2.POrderInfoEntity;
import com.veldato.kezhansas.entityv2.POrderInvoiceEntity;
import com.veldato.kezhansas.entityv2.POrderProducts;
import com.veldato.kezhansas.entityv2.POrderReasonEntity;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.OrderInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * @Name OrderInfoActivity
 * @Description 订单详情界面
 */
public class OrderInfoActivity extends BaseTaskActivity implements View.OnClickListener {

    private TextView orderIdText;
    private TextView statusText;
    private TextView stuNameText;
    private TextView phoneText;
    private TextView registerTimeText;
    private TextView orderSourceText;

    private Button callPhoneButton;

    private NoScrollListView courseListView;

    private TextView totalMoneyText;
    private View dashLine;

    private NoScrollListView payListView;
    private TextView hasPayMoneyText;

    /*************退款信息***************/
    private TextView cardFourTitle;
    private RelativeLayout fouthSecondLayout;
    private TextView refundReasonTitle;
    private TextView refundTimeTitle;
    private TextView refundReasonText;
    private TextView refundMoneyText;
    private TextView refundTimeText;
    private TextView refundOptionerText;

    private LinearLayout forthLayout;
    private RelativeLayout secondLayout;
    private LinearLayout thirdLayout;

    private TextView invoiceTitleBig;
    private RelativeLayout invoiceLayout1;
    private RelativeLayout invoiceLayout2;
    private TextView invoiceTitleLabel;
    private TextView invoiceTitleText;
    private TextView invoiceContentText;

    private OrderInfoCourseAdapter productAdapter;
    private OrderInfoAccountAdapter flowAdapter;
    // 拨打电话的dialog
    private ModifyDialog callPhoneDialog;
    /**
     * Set only from a non-empty phone number in the response; onClick opens the call dialog only
     * when it is non-empty.
     */
    private String phone;
    // 选择课程退款
    private RefundMoneyDialog courseDialog;
    // 可退款课程列表
    private ArrayList<POrderProducts> availableProducts;

    /**
     * Read from the intent before initViews, which sends it as the key of the order-detail
     * request.
     */
    private String publicKey;

    /**
     * Ids of requests sent by this screen, so onHttpResult can ignore results of any other request
     * reaching the shared HTTP callback.
     */
    private List<Integer> requestIds = new ArrayList<Integer>();

    /**
     * 加载activity传递进来的数据
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        publicKey = intent.getStringExtra("key_public");
    }

    /**
     * Each text field is written only when its value is non-empty, so a missing value leaves
     * whatever the view already showed; a null order changes nothing.
     */
    private void bindOrderInfo(POrderInfoEntity orderInfo) {
        if (orderInfo != null) {
            String orderID = orderInfo.orderid;
            if (!TextUtils.isEmpty(orderID)) {
                orderIdText.setText(orderID);
            }
            String status = orderInfo.pay_desc;
            if (!TextUtils.isEmpty(status)) {
                // An empty status hides the view with INVISIBLE rather than GONE, so its space in
                // the layout is kept.
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(status);
            } else
                statusText.setVisibility(View.INVISIBLE);

            if (orderInfo.userInfo != null) {
                String name = orderInfo.userInfo.name;
                if (!TextUtils.isEmpty(name)) {
                    stuNameText.setText(name);
                }
                String phoneNum = orderInfo.userInfo.phone;
                if (!TextUtils.isEmpty(phoneNum)) {
                    phone = phoneNum;
                    phoneText.setText(phone);
                }
            }

            String regTime = orderInfo.ordertime;
            if (!TextUtils.isEmpty(regTime)) {
                registerTimeText.setText(regTime);
            }

            String orderSource = orderInfo.source_desc;
            if (!TextUtils.isEmpty(orderSource)) {
                orderSourceText.setText(orderSource);
            }

            String totalMoney = orderInfo.order_price;
            if (!TextUtils.isEmpty(totalMoney)) {
                String moneyStr = getResources().getString(R.string.order_manage_item_coursePrice, totalMoney);
                totalMoneyText.setText(moneyStr);
            }
            // The bottom card has three cases: an invoice shows the heading and both rows, with
            // title and content; with no invoice but non-empty remarks it is relabelled as order
            // remarks with only the first row; with neither, heading and both rows are hidden.
            if (orderInfo.invoice != null) {
                invoiceTitleBig.setVisibility(View.VISIBLE);
                invoiceLayout1.setVisibility(View.VISIBLE);
                invoiceLayout2.setVisibility(View.VISIBLE);
                POrderInvoiceEntity invoiceEntity = orderInfo.invoice;
                String invoiceTitle = invoiceEntity.title;
                if (!TextUtils.isEmpty(invoiceTitle)) {
                    invoiceTitleText.setText(invoiceTitle);
                }
                String invoiceContent = invoiceEntity.content;
                if (!TextUtils.isEmpty(invoiceContent)) {
                    invoiceContentText.setText(invoiceContent);
                }
            } else {
                String beizhu = orderInfo.remarks;
                if (!TextUtils.isEmpty(beizhu)) {
                    invoiceTitleBig.setVisibility(View.VISIBLE);
                    invoiceTitleBig.setText("订单备注");

                    invoiceLayout1.setVisibility(View.VISIBLE);
                    invoiceLayout2.setVisibility(View.GONE);
                    invoiceTitleLabel.setText("用户备注");
                    invoiceTitleText.setText(beizhu);
                } else {
                    invoiceTitleBig.setVisibility(View.GONE);
                    invoiceLayout1.setVisibility(View.GONE);
                    invoiceLayout2.setVisibility(View.GONE);
                }

            }

        }
    }

    /**
     * Dismisses any open call dialog first so only one exists; confirming the dialog dials the
     * given number through IntentUtil.
     */
    private void showCallPhoneDialog(final String phone) {
        dismissCallPhoneDialog();
        callPhoneDialog = new ModifyDialog(this, R.style.MyDialogBg);
        callPhoneDialog.applyStyle(4);
        callPhoneDialog.setButtonTexts(phone, null);
        callPhoneDialog.setListener(new ActionHandler() {
            @Override
            public void onStart() {
                IntentUtil.dialPhone(OrderInfoActivity.this, phone);
            }
        });
        callPhoneDialog.show();
    }

    /**
     * Rebuilds availableProducts from scratch on each response, keeping only products whose status
     * is 40; for example statuses 40, 20, 40 keep two items, and a null or empty list leaves it
     * empty but non-null.
     */
    private void filterProducts(ArrayList<POrderProducts> products) {
        availableProducts = new ArrayList<POrderProducts>();
        availableProducts.clear();
        if (products != null && products.size() > 0) {
            for (int i = 0; i < products.size(); i++) {
                POrderProducts product = products.get(i);
                if (product.status == 40) {
                    availableProducts.add(product);
                }
            }
        }
    }

    /**
     * Replaces any open refund dialog. After show the products are passed in, and the dialog
     * cannot be closed with back or by touching outside it.
     */
    private void showCourseDialog(List<POrderProducts> orderProducts) {
        dismissCourseDialog();
        courseDialog = new RefundMoneyDialog(this, R.style.MyDialogBg);
        courseDialog.show();
        courseDialog.showProducts(orderProducts);
        courseDialog.setCancelable(false);
        courseDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * The clicked product is not used; any product-button click opens the dialog with every
     * status-40 product, and nothing happens while there are none.
     */
    private OrderProductsCallback productClickListener = new OrderProductsCallback() {
        @Override
        public void onOrderProductSelected(POrderProducts product) {
            if (availableProducts != null && availableProducts.size() > 0) {
                showCourseDialog(availableProducts);
            }
        }
    };

    /**
     * Status 50 and 10 switch the card's titles to reject or cancel wording and hide the second
     * row; any other status shows that row and keeps the layout's titles. Nothing is bound without
     * a reason entity.
     */
    private void bindRefundInfo(POrderInfoEntity orderInfo) {
        if (orderInfo != null && orderInfo.reason != null) {
            int status = orderInfo.status;
            if (status == 50 || status == 10) {
                fouthSecondLayout.setVisibility(View.GONE);
                if (status == 50) {
                    cardFourTitle.setText("拒单信息");
                    refundReasonTitle.setText("拒单原因");
                    refundTimeTitle.setText("拒单日期");
                } else {
                    cardFourTitle.setText("取消信息");
                    refundReasonTitle.setText("取消原因");
                    refundTimeTitle.setText("取消日期");
                }
            } else {
                fouthSecondLayout.setVisibility(View.VISIBLE);
            }
            POrderReasonEntity refundInfo = orderInfo.reason;
            String reason = refundInfo.reason;
            if (!TextUtils.isEmpty(reason)) {
                refundReasonText.setText(reason);
            }
            // The refund amount is shown only for status 40, formatted with the same price string
            // resource as the order total.
            if (status == 40) {
                if (refundInfo.price != null) {
                    String price = refundInfo.price;
                    if (!TextUtils.isEmpty(price)) {
                        String moneyStr = getResources().getString(R.string.order_manage_item_coursePrice, price);
                        refundMoneyText.setText(moneyStr);
                    }
                }
            }
            String time = refundInfo.date;
            if (!TextUtils.isEmpty(time)) {
                refundTimeText.setText(time);
            }
            String name = refundInfo.name;
            if (!TextUtils.isEmpty(name)) {
                refundOptionerText.setText(name);
            }
        }
    }

    /**
     * Runs after loadIntentData, since the request at the end needs publicKey. It also opens the
     * loading dialog that onHttpResult closes.
     */
    private void initViews() {
        KeZhanHeader header = (KeZhanHeader) findViewById(R.id.order_info_header);
        header.setMode(1);
        header.setTitle("订单详情");
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onButtonClick() {
                OrderInfoActivity.this.finish();
            }
        });

        orderIdText = (TextView) findViewById(R.id.order_info_id);
        statusText = (TextView) findViewById(R.id.order_info_status);
        stuNameText = (TextView) findViewById(R.id.order_info_stu_name);
        phoneText = (TextView) findViewById(R.id.order_info_phone);
        registerTimeText = (TextView) findViewById(R.id.order_info_register_time);
        orderSourceText = (TextView) findViewById(R.id.order_info_order_source);

        callPhoneButton = (Button) findViewById(R.id.order_info_stu_callPhone);
        callPhoneButton.setOnClickListener(this);

        secondLayout = (RelativeLayout) findViewById(R.id.order_info_second_layout);
        courseListView = (NoScrollListView) findViewById(R.id.order_info_course_listview);

        totalMoneyText = (TextView) findViewById(R.id.pay_info_order_total_money);

        dashLine = findViewById(R.id.dash_line);
        dashLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);// 关闭硬件加速，使虚线生效

        thirdLayout = (LinearLayout) findViewById(R.id.order_info_third_layout);
        payListView = (NoScrollListView) findViewById(R.id.order_info_pay_listview);
        hasPayMoneyText = (TextView) findViewById(R.id.pay_info_hasPay_money);

        // 退款信息
        forthLayout = (LinearLayout) findViewById(R.id.order_info_forth);
        cardFourTitle = (TextView) findViewById(R.id.card_four_title);
        fouthSecondLayout = (RelativeLayout) findViewById(R.id.layout_fouth_rl_second);
        refundReasonTitle = (TextView) findViewById(R.id.refund_info_reason_title);
        refundTimeTitle = (TextView) findViewById(R.id.refund_info_time_title);
        refundReasonText = (TextView) findViewById(R.id.refund_info_reason);
        refundMoneyText = (TextView) findViewById(R.id.refund_info_money);
        refundTimeText = (TextView) findViewById(R.id.refund_info_time);
        refundOptionerText = (TextView) findViewById(R.id.refund_info_optioner);

        invoiceTitleBig = (TextView) findViewById(R.id.order_info_invoice_titleBig);
        invoiceLayout1 = (RelativeLayout) findViewById(R.id.rl_order_info_invoice1);
        invoiceLayout2 = (RelativeLayout) findViewById(R.id.rl_order_info_invoice2);
        invoiceTitleLabel = (TextView) findViewById(R.id.tv_order_info_invoice_title);
        invoiceTitleText = (TextView) findViewById(R.id.order_info_invoice_title);
        invoiceContentText = (TextView) findViewById(R.id.order_info_invoice_content);

        showLoadingDialog(getResources().getString(R.string.common_sending));
        int requestId = RequestSender.getInstance().requestOrderDetail(publicKey, getHttpCallback());
        // Stores the id the sender returns so the matching result can be recognised later.
        requestIds.add(requestId);
    }

    /**
     * Dismisses and nulls the dialog, so a repeated call or a call with no dialog does nothing.
     */
    private void dismissCourseDialog() {
        if (courseDialog != null) {
            courseDialog.dismiss();
            courseDialog = null;
        }
    }

    private void dismissCallPhoneDialog() {
        if (callPhoneDialog != null) {
            callPhoneDialog.dismiss();
            callPhoneDialog = null;
        }
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // Any result for a kept id closes the loading dialog, even a failed one or one that is not
        // an OrderInfoResponse. Only a successful OrderInfoResponse updates the screen.
        if (requestIds.contains(requestId)) {
            hideLoadingDialog();
            if (result instanceof OrderInfoResponse) {
                OrderInfoResponse orderInfoResponse = (OrderInfoResponse) result;
                if (orderInfoResponse != null && orderInfoResponse.success) {
                    POrderInfoEntity orderInfo = orderInfoResponse.entity;
                    // The reject/cancel card is shown only when a reason exists and the status is
                    // 50 or 10; every other case hides it.
                    if (orderInfo.reason != null) {
                        if (orderInfo.status == 50 || orderInfo.status == 10) {
                            forthLayout.setVisibility(View.VISIBLE);// 拒单，取消
                            bindRefundInfo(orderInfo);
                        } else {
                            forthLayout.setVisibility(View.GONE);
                        }
                    } else {
                        forthLayout.setVisibility(View.GONE);
                    }
                    bindOrderInfo(orderInfo);
                    // A non-null product list always makes the section visible. The adapter is
                    // created once, on the first non-empty list, and later responses replace its
                    // data. An empty list leaves the adapter unchanged and, before any adapter
                    // exists, leaves the list with none.
                    if (orderInfo.products != null) {
                        secondLayout.setVisibility(View.VISIBLE);
                        ArrayList<POrderProducts> products = orderInfo.products;
                        // Filtering runs on every non-null product list, before the adapter is
                        // touched, so the refund dialog always uses the newest products.
                        filterProducts(products);
                        if (productAdapter == null) {
                            if (products != null && products.size() > 0) {
                                productAdapter = new OrderInfoCourseAdapter(products);
                                productAdapter.setFooterMode(11);
                                productAdapter.setButtonClickListener(productClickListener);
                                courseListView.setAdapter(productAdapter);
                            }
                        } else {
                            if (products != null && products.size() > 0) {
                                productAdapter.setData(products);
                            }
                        }
                    } else {
                        secondLayout.setVisibility(View.GONE);
                    }
                    // The payment section stays visible only with at least one flow; an empty or
                    // null list hides it, whether or not an adapter already exists.
                    if (orderInfo.order_flows != null) {
                        thirdLayout.setVisibility(View.VISIBLE);
                        ArrayList<POrderAccountEntity> orderFlows = orderInfo.order_flows;
                        if (flowAdapter == null) {

                            if (orderFlows != null && orderFlows.size() > 0) {
                                flowAdapter = new OrderInfoAccountAdapter(orderFlows);
                                flowAdapter.setFooterMode(11);
                                payListView.setAdapter(flowAdapter);
                            } else {
                                thirdLayout.setVisibility(View.GONE);
                            }
                        } else {
                            if (orderFlows.size() > 0) {
                                flowAdapter.setData(orderFlows);
                            } else {
                                thirdLayout.setVisibility(View.GONE);
                            }

                        }
                    } else {
                        thirdLayout.setVisibility(View.GONE);
                    }

                    // The paid amount is written only when non-empty, formatted like the order
                    // total; otherwise the previous text remains.
                    if (orderInfo.pay_price != null) {
                        String hasPayMoney = orderInfo.pay_price;
                        if (!TextUtils.isEmpty(hasPayMoney)) {
                            String hasPayMoneyStr = getResources().getString(R.string.order_manage_item_coursePrice, hasPayMoney);
                            hasPayMoneyText.setText(hasPayMoneyStr);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == callPhoneButton) {
            if (!TextUtils.isEmpty(phone))
                showCallPhoneDialog(phone);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info_layout);
        // Intent data must be read before initViews, which sends the request using publicKey.
        loadIntentData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the call and course dialogs so they do not outlive the activity.
        dismissCallPhoneDialog();
        dismissCourseDialog();
    }

}
