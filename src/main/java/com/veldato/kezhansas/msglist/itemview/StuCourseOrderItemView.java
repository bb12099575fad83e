/*
 * Shows a student's course order as seven labeled StuCOrderItemView rows: order number, course,
 * total amount, order status, payment status, salesperson and sign-up time. initView inflates the
 * layout and finds the rows. setMsg then writes a fixed title and the matching entity field into
 * each row. Every row's content is rewritten on each bind, so nothing from a previously bound
 * order remains.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.component.StuCOrderItemView;
import com.veldato.kezhansas.entityv2.PStuCourseOrderEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class StuCourseOrderItemView extends BaseItemView<PStuCourseOrderEntity> {

    /**
     * The entity from the last setMsg call, returned by getMsg. It is null before the first bind.
     */
    private PStuCourseOrderEntity msg;

    private StuCOrderItemView orderNoItem;              //订单号
    private StuCOrderItemView courseInfoItem;           //课程信息
    private StuCOrderItemView moneyInfoItem;            //金额
    private StuCOrderItemView orderStatusItem;          //订单状态
    private StuCOrderItemView payStatusItem;            //支付状态
    private StuCOrderItemView sellerItem;               //销售人
    private StuCOrderItemView timeItem;                 //报名时间

    public StuCourseOrderItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.stu_course_order_itemview_layout, this, true);

        orderNoItem = (StuCOrderItemView) findViewById(R.id.item_orderno);
        courseInfoItem = (StuCOrderItemView) findViewById(R.id.item_courseinfo);
        moneyInfoItem = (StuCOrderItemView) findViewById(R.id.item_moneyinfo);
        orderStatusItem = (StuCOrderItemView) findViewById(R.id.item_orderstatus);
        payStatusItem = (StuCOrderItemView) findViewById(R.id.item_paystatus);
        sellerItem = (StuCOrderItemView) findViewById(R.id.item_seller);
        timeItem = (StuCOrderItemView) findViewById(R.id.item_time);

    }

    @Override
    public PStuCourseOrderEntity getMsg() {
        return msg;
    }

    @Override
    public void setMsg(PStuCourseOrderEntity d) {
        msg = d;

        String orderno = msg.orderid;
        // Titles are literal strings rather than string resources, and they are set again on every
        // bind.
        orderNoItem.setTitle("订单号");
        // TextUtils.isEmpty is true for both null and "", so either case writes an empty string.
        // For example, a null orderid shows a blank order number row. The rows below follow the
        // same pattern.
        if (!TextUtils.isEmpty(orderno)) {
           orderNoItem.setTextContent(orderno);
        } else {
           orderNoItem.setTextContent("");
        }

        String courseInfo = msg.course_name;
        courseInfoItem.setTitle("课程信息");
        if (!TextUtils.isEmpty(courseInfo)) {
            courseInfoItem.setTextContent(courseInfo);
        } else {
            courseInfoItem.setTextContent("");
        }

        // order_price is a String and is shown exactly as received, without any number or currency
        // formatting.
        String moneyInfo = msg.order_price;
        moneyInfoItem.setTitle("总金额");
        if (!TextUtils.isEmpty(moneyInfo)) {
            moneyInfoItem.setTextContent(moneyInfo);
        } else {
            moneyInfoItem.setTextContent("");
        }

        String statusInfo = msg.status_desp;
        orderStatusItem.setTitle("订单状态");
        if (!TextUtils.isEmpty(statusInfo)) {
            orderStatusItem.setTextContent(statusInfo);
        } else {
            orderStatusItem.setTextContent("");
        }

        String payInfo = msg.pay_status_desp;
        payStatusItem.setTitle("支付状态");
        if (!TextUtils.isEmpty(payInfo)) {
            payStatusItem.setTextContent(payInfo);
        } else {
            payStatusItem.setTextContent("");
        }

        String sellerInfo = msg.salesperson;
        sellerItem.setTitle("销售人");
        if (!TextUtils.isEmpty(sellerInfo)) {
            sellerItem.setTextContent(sellerInfo);
        } else {
            sellerItem.setTextContent("");
        }

        // The date string is displayed unparsed, in whatever form the entity holds it.
        String timeInfo = msg.date;
        timeItem.setTitle("报名时间");
        if (!TextUtils.isEmpty(timeInfo)) {
            timeItem.setTextContent(timeInfo);
        } else {
            timeItem.setTextContent("");
        }


    }
}
