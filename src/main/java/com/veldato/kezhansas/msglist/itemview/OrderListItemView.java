/*
 * Shows one order row: status-driven buttons, student name, course, prices, date and logo, with
 * clicks on the row's parts passed to an OrderAdapter. initView must run first because it inflates
 * the layout and finds every view that setMsg and onClick use. setMsg stores the order and fills
 * the views from it. onClick reads that stored order and hands it to the listener set through
 * setOrderItemClickListner.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.common.pic.PicListViewManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entity.POrderEntity;
import com.veldato.kezhansas.listener.OrderAdapter;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * 订单列表Item视图
 */
public class OrderListItemView extends BaseItemView<POrderEntity> implements View.OnClickListener {
    /**
     * Stays null until setOrderItemClickListner is called, and every click is ignored while it is
     * null.
     */
    private OrderAdapter clickListener;
    private TextView sNameText, contactText, courseNameText, originalTuitionText, dateText, tuitionText;
    private TextView statusText;
    private ImageView logoImage;
    private Button acceptButton, refuseButton, refundReasonButton, applyButton, refuseReasonButton;
    private RelativeLayout midLayout;
    /**
     * The order last passed to setMsg. Each click callback receives this object, so a click before
     * the first bind passes null.
     */
    private POrderEntity entity;


    public OrderListItemView(Context context) {
        super(context);
    }

    /**
     * Shows the buttons and status label that match the order status code. Each case sets all five
     * buttons and the label, so a reused row keeps nothing from its previous order.
     */
    private void updateButtonsByStatus(int status) {

        // Any status outside the listed cases matches no branch and leaves the buttons and label
        // as the previous bind left them.
        switch (status) {
            case 0:
            // Codes 0 and 20 take the same branch. The label is made INVISIBLE, not GONE, so it
            // still takes up its space in the layout.
            case 20://待接单
                acceptButton.setVisibility(View.VISIBLE);//都显示
                refuseButton.setVisibility(View.VISIBLE);
                refuseReasonButton.setVisibility(View.GONE);
                refundReasonButton.setVisibility(View.GONE);
                applyButton.setVisibility(View.GONE);
                statusText.setVisibility(View.INVISIBLE);
                break;

            case 50: //已拒单
                acceptButton.setVisibility(View.GONE);
                refuseButton.setVisibility(View.GONE);
                refuseReasonButton.setVisibility(View.VISIBLE);
                refundReasonButton.setVisibility(View.GONE);
                applyButton.setVisibility(View.GONE);
                statusText.setText("已拒单");
                statusText.setVisibility(View.VISIBLE);
                statusText.setTextColor(getResources().getColor(R.color.common_font_grey));
                break;

            case 60: //已接单、待上课
                acceptButton.setVisibility(View.GONE);
                refuseButton.setVisibility(View.GONE);
                refuseReasonButton.setVisibility(View.GONE);
                refundReasonButton.setVisibility(View.GONE);
                applyButton.setVisibility(View.VISIBLE);
                statusText.setText("待上课");
                statusText.setVisibility(View.VISIBLE);
                statusText.setTextColor(getResources().getColor(R.color.common_red));
                break;
            // Codes 10, 70 and 80 all show the grey 已完成 label and no buttons.
            case 10:
            case 70:
            case 80: //已完成
                acceptButton.setVisibility(View.GONE);
                refuseButton.setVisibility(View.GONE);
                refuseReasonButton.setVisibility(View.GONE);
                refundReasonButton.setVisibility(View.GONE);
                applyButton.setVisibility(View.GONE);
                statusText.setText("已完成");
                statusText.setVisibility(View.VISIBLE);
                statusText.setTextColor(getResources().getColor(R.color.common_font_grey));
                break;
            case 30://退款中
                acceptButton.setVisibility(View.GONE);
                refuseButton.setVisibility(View.GONE);
                refuseReasonButton.setVisibility(View.GONE);
                refundReasonButton.setVisibility(View.VISIBLE);
                applyButton.setVisibility(View.GONE);
                statusText.setText("退款中");
                statusText.setVisibility(View.VISIBLE);
                statusText.setTextColor(getResources().getColor(R.color.common_red));
                break;
            // Codes 30 and 40 both show the refund-reason button. They differ only in the label
            // text and colour: red for 30, grey for 40.
            case 40://已退款
                acceptButton.setVisibility(View.GONE);
                refuseButton.setVisibility(View.GONE);
                refuseReasonButton.setVisibility(View.GONE);
                refundReasonButton.setVisibility(View.VISIBLE);
                applyButton.setVisibility(View.GONE);
                statusText.setText("已退款");
                statusText.setVisibility(View.VISIBLE);
                statusText.setTextColor(getResources().getColor(R.color.common_font_grey));
                break;

        }

    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as parent with attachToRoot true adds the layout's views to this view, so
        // the findViewById calls below can find them.
        inflater.inflate(R.layout.order_list_item_view, this, true);

        sNameText = (TextView) findViewById(R.id.text_sname);
        contactText = (TextView) findViewById(R.id.text_contact);
        contactText.setOnClickListener(this);
        logoImage = (ImageView) findViewById(R.id.img_logo);
        courseNameText = (TextView) findViewById(R.id.text_cname);
        originalTuitionText = (TextView) findViewById(R.id.text_oTuition);
        dateText = (TextView) findViewById(R.id.text_date);
        tuitionText = (TextView) findViewById(R.id.text_tuition);

        acceptButton = (Button) findViewById(R.id.btn_accept);
        acceptButton.setOnClickListener(this);
        refuseButton = (Button) findViewById(R.id.btn_refuse);
        refuseButton.setOnClickListener(this);

        statusText = (TextView) findViewById(R.id.text_status);

        refundReasonButton = (Button) findViewById(R.id.btn_refund_reason);
        refundReasonButton.setOnClickListener(this);

        applyButton = (Button) findViewById(R.id.btn_apply);
        applyButton.setOnClickListener(this);

        refuseReasonButton = (Button) findViewById(R.id.btn_refuse_reason);
        refuseReasonButton.setOnClickListener(this);

        midLayout = (RelativeLayout) findViewById(R.id.rela_mid);
        // The whole middle area is clickable, so a tap there reports the order as well as taps on
        // the buttons.
        midLayout.setOnClickListener(this);
    }

    @Override
    public POrderEntity getMsg() {
        return this.entity;
    }

    @Override
    public void onClick(View arg0) {
        if (this.clickListener == null) {
            return;
        }

        // Each clickable view fires one callback: contact text onOrderShipped, accept
        // onOrderCreated, refuse onOrderPaid, refuse-reason onOrderCancelled, refund-reason
        // onOrderRefunded, apply onOrderCompleted and the middle area onOrderClosed.
        if (arg0 == this.contactText) {//联系学生
            this.clickListener.onOrderShipped(this.entity);

        } else if (arg0 == this.acceptButton) {//接受
            this.clickListener.onOrderCreated(this.entity);

        } else if (arg0 == this.refuseButton) {//提示拒绝原因
            this.clickListener.onOrderPaid(this.entity);

        } else if (arg0 == this.refuseReasonButton) {//提示已拒订原因
            this.clickListener.onOrderCancelled(this.entity);

        } else if (arg0 == this.refundReasonButton) {//提示拒绝退款原因
            this.clickListener.onOrderRefunded(this.entity);
        } else if (arg0 == this.applyButton) {//申请打款
            this.clickListener.onOrderCompleted(this.entity);

        } else if (arg0 == this.midLayout) {//查看详情
            this.clickListener.onOrderClosed(this.entity);

        }

    }

    @Override
    public void setMsg(POrderEntity arg0) {
        this.entity = arg0;

        // The buttons and label come from the status before any text is filled in.
        updateButtonsByStatus(this.entity.status);

        String sname = "";
        // Both branches use the same format string. An empty or null name is replaced by "", so
        // the label keeps its fixed text with a blank name.
        if (!TextUtils.isEmpty(this.entity.name)) {
            sname = getResources().getString(R.string.order_item_name, this.entity.name);
        } else {
            sname = getResources().getString(R.string.order_item_name, "");
        }
        this.sNameText.setText(sname);

        this.courseNameText.setText(this.entity.c_name);

        // The price goes straight after the currency sign, with no string resource.
        this.originalTuitionText.setText("¥" + this.entity.price);

        String date = getResources().getString(R.string.order_item_date, this.entity.addtime);
        this.dateText.setText(date);

        String amount = getResources().getString(R.string.order_item_amount, this.entity.amount);
        this.tuitionText.setText(amount);

        // With no logo the image view is cleared, so a reused row does not keep its previous image.
        String logoUrl = this.entity.logo;
        if (!TextUtils.isEmpty(logoUrl)) {
            // this.tag comes from the base class and is passed along with the URL and view to the
            // image manager.
            PicListViewManager.getInstance().displayWithType(this.logoImage, logoUrl, this.tag, 1);
        } else {
            this.logoImage.setImageDrawable(null);
        }
    }

    /**
     * Only clicks made after this call reach the adapter. It can be set before or after setMsg,
     * because onClick reads the field each time.
     */
    public void setOrderItemClickListner(OrderAdapter arg0) {
        this.clickListener = arg0;
    }
}
