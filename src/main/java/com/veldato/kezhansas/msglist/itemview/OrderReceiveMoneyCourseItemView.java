/*
 * Shows one course row on the apply-for-payment page: name, quantity and three money amounts taken
 * from a POrderProductsEntity. Each field is written only when it is non-empty. Otherwise its
 * TextView keeps whatever text it had before.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.POrderProductsEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * 申请打款页的课程列表显示
 */
public class OrderReceiveMoneyCourseItemView extends BaseItemView<POrderProductsEntity> {

    private POrderProductsEntity entity;

    private TextView             nameText, totalPriceText, quantityText, discountPriceText, needPayText;

    public OrderReceiveMoneyCourseItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.order_receive_money_course_item, this, true);

        nameText = (TextView) findViewById(R.id.course_info_name);
        totalPriceText = (TextView) findViewById(R.id.course_info_total_price);
        quantityText = (TextView) findViewById(R.id.course_info_num);
        discountPriceText = (TextView) findViewById(R.id.course_info_discount_price);
        needPayText = (TextView) findViewById(R.id.course_info_need_pay);
    }

    @Override
    public POrderProductsEntity getMsg() {
        return this.entity;
    }

    @Override
    public void setMsg(POrderProductsEntity arg0) {
        this.entity = arg0;

        String courseName = this.entity.name;
        if (!TextUtils.isEmpty(courseName)) {
            nameText.setText(courseName);
        }

        // tuition fills the total, discount_price the discount and price the amount to pay. All
        // three go through the same order_manage_item_coursePrice format, so they look alike.
        String price = this.entity.tuition;
        if (!TextUtils.isEmpty(price)) {
            totalPriceText.setText(getResources().getString(R.string.order_manage_item_coursePrice, price));
        }

        String discount = this.entity.discount_price;
        if (!TextUtils.isEmpty(discount)) {
            discountPriceText.setText(getResources().getString(R.string.order_manage_item_coursePrice, discount));
        }

        String last = this.entity.price;
        if (!TextUtils.isEmpty(last)) {
            needPayText.setText(getResources().getString(R.string.order_manage_item_coursePrice, last));
        }

        // The quantity uses the same order_info_layout2_num_mark format as the product row view.
        String _num = this.entity.quantity;
        if (!TextUtils.isEmpty(_num)) {
            quantityText.setText(getResources().getString(R.string.order_info_layout2_num_mark, _num));
        }
    }

}
