/*
 * Builds its screen in code from the operation type in key_type: refund and refund-audit forms get
 * an amount row, every form gets a reason row and a remark field, and audits add pass/reject
 * buttons in place of the header's confirm text. Submitting validates the inputs, sends the
 * matching RequestSender call and saves its request id; onHttpResult matches responses by those
 * ids and finishes with RESULT_OK on success. For audits, onCreate first requests the refund
 * record, and submitAudit refuses to send until that record has arrived in refundInfo.
 */
package com.veldato.kezhansas.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.SelectSingleDialog;
import com.veldato.kezhansas.component.AddCourseInfoItemView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entityv2.PGetRefundInfoEntity;
import com.veldato.kezhansas.entityv2.POrderEntity;
import com.veldato.kezhansas.entityv2.POrderProductsEntity;
import com.veldato.kezhansas.entityv2.POrderRefundMoneyReasonEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.base.BaseResponse;
import com.veldato.kezhansas.http.response.RefundInfoResponse;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ResultListener;
import com.veldato.kezhansas.listener.ViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单操作：退款(1，课程 10)、取消(4)、拒单(6)、退款审核(9，课程 11)。
 * key_public 是订单（10、11 时是订单中的课程），key_type 是操作；提交成功返回 RESULT_OK。
 */
public class OrderOptionActivity extends BaseTaskActivity {

    /**
     * isRefund and isRefundAudit treat 10 like 1 and 11 like 9, so the course variants share every
     * form and request path with their order counterparts.
     */
    public static final int TYPE_REFUND = 1;
    public static final int TYPE_CANCEL = 4;
    public static final int TYPE_REFUSE = 6;
    public static final int TYPE_REFUND_AUDIT = 9;
    public static final int TYPE_PRODUCT_REFUND = 10;
    public static final int TYPE_PRODUCT_REFUND_AUDIT = 11;

    /** 退款审核结果 */
    public static final int AUDIT_PASS = 1;
    /**
     * Passed as the result argument of auditOrderRefund by the reject button.
     */
    public static final int AUDIT_REJECT = 0;

    /**
     * A missing key_type reads as 0, which isRefund and isRefundAudit reject, so getTitleText,
     * buildReasons and submit all treat it as a refusal.
     */
    private int type;
    /**
     * Stays null when key_public is neither a course entry nor an order; submit then returns
     * silently and onCreate skips the refund-info request.
     */
    private String orderId;
    /**
     * Used only to prefill the refund amount: course refunds get the course price, order refunds
     * the paid price.
     */
    private String defaultMoney;

    private KeZhanHeader header;
    private AddCourseInfoItemView moneyView;   // 退款金额
    private AddCourseInfoItemView reasonView;  // 原因
    private EditText remarkView;               // 补充说明 / 审核备注
    private SelectSingleDialog reasonDialog;

    /** 选中的原因码，-1 表示未选 */
    private int reason = -1;
    /**
     * Filled by the refund-info response; while it is null, submitAudit only shows a loading
     * toast.
     */
    private PGetRefundInfoEntity refundInfo;

    /**
     * Ids of submit and audit requests; only responses with these ids can close the screen.
     */
    private List<Integer> requestIds = new ArrayList<Integer>();
    /**
     * Kept apart from requestIds so the refund-info response fills the form instead of finishing
     * the screen.
     */
    private int refundInfoRequestId = -1;

    private void loadIntentData() {
        type = getIntent().getIntExtra("key_type", 0);
        Serializable data = getIntent().getSerializableExtra("key_public");
        // Course entries are tested before orders, so an object matching both would be read as a
        // course.
        if (data instanceof POrderProductsEntity) {
            POrderProductsEntity product = (POrderProductsEntity) data;
            orderId = product.orderid;
            defaultMoney = product.price;
        } else if (data instanceof POrderEntity) {
            POrderEntity order = (POrderEntity) data;
            orderId = order.orderid;
            defaultMoney = order.pay_price;
        }
    }

    private boolean isRefund() {
        return type == TYPE_REFUND || type == TYPE_PRODUCT_REFUND;
    }

    private boolean isRefundAudit() {
        return type == TYPE_REFUND_AUDIT || type == TYPE_PRODUCT_REFUND_AUDIT;
    }

    /**
     * Anything that is not refund, audit or cancel falls through to the refusal title, including
     * type 6 and unknown codes.
     */
    private String getTitleText() {
        if (isRefund()) {
            return "退款";
        } else if (isRefundAudit()) {
            return "退款审核";
        } else if (type == TYPE_CANCEL) {
            return "取消订单";
        }
        return "拒绝订单";
    }

    private void initViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        header = new KeZhanHeader(this);
        // Audits get header mode 1 and no right text because the decision comes from the
        // pass/reject buttons; other types get mode 2 and a confirm label wired to submit.
        header.setMode(isRefundAudit() ? 1 : 2);
        header.setTitle(getTitleText());
        if (!isRefundAudit()) {
            header.setTxtRight("确定");
        }
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                submit();
            }
        });
        root.addView(header, matchWidth());

        if (isRefund() || isRefundAudit()) {
            moneyView = new AddCourseInfoItemView(this);
            root.addView(moneyView, matchWidth());
            moneyView.setItemType(31);
            // Audits are not prefilled here; their amount arrives later through showRefundInfo.
            if (isRefund() && !TextUtils.isEmpty(defaultMoney)) {
                moneyView.setEditTxtInfo(defaultMoney);
            }
        }

        reasonView = new AddCourseInfoItemView(this);
        root.addView(reasonView, matchWidth());
        // The audit reason row gets no click listener, so it can only show the remarks from the
        // refund record; other types open the reason dialog on click.
        if (isRefundAudit()) {
            reasonView.setItemType(39);
        } else {
            // Row type per operation: 32 for refunds, 38 for cancel, and 33 for refusal and
            // unknown types.
            reasonView.setItemType(isRefund() ? 32 : (type == TYPE_CANCEL ? 38 : 33));
            if (isRefund()) {
                reasonView.setTitle("退款原因");
            }
            reasonView.setIBtnListener(new ViewAdapter() {
                @Override
                public void onViewClick(View v) {
                    showReasonDialog();
                }
            });
        }

        // Read by both submit and submitAudit as the remark argument; an empty field is sent as an
        // empty string.
        remarkView = new EditText(this);
        remarkView.setHint(isRefundAudit() ? "审核备注（选填）" : "补充说明（选填）");
        root.addView(remarkView, matchWidth());

        // Each button sends the audit with its own result code, so no header confirm is needed.
        if (isRefundAudit()) {
            Button passButton = new Button(this);
            passButton.setText("同意退款");
            passButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitAudit(AUDIT_PASS);
                }
            });
            root.addView(passButton, matchWidth());
            Button rejectButton = new Button(this);
            rejectButton.setText("拒绝退款");
            rejectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitAudit(AUDIT_REJECT);
                }
            });
            root.addView(rejectButton, matchWidth());
        }

        setContentView(root);
    }

    private LinearLayout.LayoutParams matchWidth() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** 每种操作有自己的一组原因：退款、取消、拒单 */
    private List<POrderRefundMoneyReasonEntity> buildReasons() {
        // Unknown types get the refusal list, matching submit, which sends them through
        // refuseOrder.
        if (isRefund()) {
            return POrderRefundMoneyReasonEntity.buildRefundReasonList();
        } else if (type == TYPE_CANCEL) {
            return POrderRefundMoneyReasonEntity.buildList();
        }
        return POrderRefundMoneyReasonEntity.buildRefuseOrderReasonList();
    }

    /**
     * Closes any earlier dialog first so only one is held in reasonDialog, where onDestroy can
     * close it.
     */
    private void showReasonDialog() {
        dismissReasonDialog();
        reasonDialog = new SelectSingleDialog(this, R.style.MyDialogBg);
        reasonDialog.show();
        reasonDialog.setType(6);
        reasonDialog.setRefundReasons(buildReasons());
        reasonDialog.setListener(new ResultListener() {
            @Override
            public void onData(Object data) {
                if (data instanceof POrderRefundMoneyReasonEntity) {
                    POrderRefundMoneyReasonEntity entity = (POrderRefundMoneyReasonEntity) data;
                    // The reason code is stored apart from the shown name; submit checks this
                    // code, not the row text.
                    reason = entity.type;
                    reasonView.setEditTxtInfo(entity.name);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Nulling the field makes a second call a no-op.
     */
    private void dismissReasonDialog() {
        if (reasonDialog != null) {
            reasonDialog.dismiss();
            reasonDialog = null;
        }
    }

    /**
     * Checks run in order: amount (refunds only), then reason; each failure shows a toast and
     * sends nothing. Only once a request is sent is its id recorded and the loading dialog shown.
     */
    private void submit() {
        // Without an order id there is nothing to act on, so it returns without a toast.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        String remark = remarkView.getText().toString();
        int requestId;
        if (isRefund()) {
            String money = moneyView.getEditTxtInfo();
            // Only emptiness is checked; the amount text is sent as typed.
            if (TextUtils.isEmpty(money)) {
                showToast("请输入退款金额");
                return;
            }
            // reason stays -1 until an entry is picked in the reason dialog.
            if (reason < 0) {
                showToast("请选择退款原因");
                return;
            }
            requestId = RequestSender.getInstance().refundOrder(orderId, money, reason, remark, getHttpCallback());
        } else if (type == TYPE_CANCEL) {
            if (reason < 0) {
                showToast("请选择取消原因");
                return;
            }
            requestId = RequestSender.getInstance().cancelOrder(orderId, reason, remark, getHttpCallback());
        } else {
            if (reason < 0) {
                showToast("请选择拒单原因");
                return;
            }
            requestId = RequestSender.getInstance().refuseOrder(orderId, reason, remark, getHttpCallback());
        }
        requestIds.add(requestId);
        showLoadingDialog(getString(R.string.common_sending));
    }

    /** 审核要先拿到退款申请（refund_id） */
    private void submitAudit(int result) {
        if (refundInfo == null) {
            showToast("退款信息加载中");
            return;
        }
        // Reads the amount row that showRefundInfo filled, so a user edit is sent when the row was
        // left editable.
        String money = moneyView.getEditTxtInfo();
        // refundInfo.id ties the pass or reject decision to the refund request loaded in onCreate.
        int requestId = RequestSender.getInstance().auditOrderRefund(orderId, money,
                remarkView.getText().toString(), refundInfo.id, result, getHttpCallback());
        requestIds.add(requestId);
        showLoadingDialog(getString(R.string.common_sending));
    }

    /**
     * Storing the record is what lets submitAudit send; the amount row shows the refunded price
     * and may be locked.
     */
    private void showRefundInfo(PGetRefundInfoEntity info) {
        refundInfo = info;
        moneyView.setEditTxtInfo(info.rufund_price);
        // price_disable 为 1 时退款金额不能改
        moneyView.setEditTxtEnable(info.price_disable != PGetRefundInfoEntity.TYPE_PRICE_DISSABLE);
        // Empty remarks leave the reason row as it was.
        if (!TextUtils.isEmpty(info.remarks)) {
            reasonView.setEditTxtInfo(info.remarks);
        }
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        if (requestId == refundInfoRequestId) {
            if (success && result instanceof RefundInfoResponse && ((RefundInfoResponse) result).refundInfo != null) {
                showRefundInfo(((RefundInfoResponse) result).refundInfo);
            } else {
                // On failure refundInfo stays null, so the audit buttons keep showing the loading
                // toast.
                showToast(getString(R.string.common_load_err));
            }
        } else if (requestIds.contains(requestId)) {
            hideLoadingDialog();
            if (success) {
                showToast("操作成功");
                setResult(RESULT_OK);
                finish();
            } else {
                // Falls back to the generic request error when the response is not a BaseResponse
                // or carries no message.
                String msg = (result instanceof BaseResponse) ? ((BaseResponse) result).message : null;
                showToast(TextUtils.isEmpty(msg) ? getString(R.string.common_str_request_error) : msg);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, because the layout branches on type and prefills
        // defaultMoney.
        loadIntentData();
        initViews();
        if (isRefundAudit() && !TextUtils.isEmpty(orderId)) {
            // Only audits need the refund record; it is requested after the views exist, so
            // showRefundInfo can write into moneyView and reasonView.
            refundInfoRequestId = RequestSender.getInstance().requestOrderRefund(orderId, getHttpCallback());
        }
    }

    @Override
    protected void onDestroy() {
        // Closes an open reason dialog so it does not outlive the activity.
        dismissReasonDialog();
        super.onDestroy();
    }
}
