/*
 * Binds one product of an order to a detail row: image, name, status, paid price, tuition,
 * quantity and hours, discount price and scale. A priceLine is shown when price and tuition
 * differ, and the see button only for status 40. For source "7" the price area is hidden and
 * discountPriceText instead shows the trial day and time range. Taps on the see button go to the
 * OrderProductsCallback set through setIOrderInfoButtonClickListener, with the entity from the
 * last setMsg.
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
import com.veldato.kezhansas.entityv2.POrderProducts;
import com.veldato.kezhansas.listener.OrderProductsCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * 订单管理 ItemView
 */
public class OrderInfoCourseItemView extends BaseItemView<POrderProducts> implements View.OnClickListener {

    // 课程照片
    private ImageView courseImage;
    private TextView statusText;
    private TextView nameText;
    private TextView needPayText;
    private TextView discountPriceText;
    private TextView discountScaleText;
    private TextView totalPriceText;
    private TextView numText;
    private View priceLine;
    private Button seeButton;
    private RelativeLayout totalPriceLayout;
    private OrderProductsCallback clickListener;
    private POrderProducts productEntity;

    public OrderInfoCourseItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.order_info_course_item, this, true);

        courseImage = (ImageView) findViewById(R.id.course_info_img);
        statusText = (TextView) findViewById(R.id.course_info_status);
        nameText = (TextView) findViewById(R.id.course_info_name);
        needPayText = (TextView) findViewById(R.id.course_info_needPay_price);
        totalPriceText = (TextView) findViewById(R.id.course_info_total_price);
        numText = (TextView) findViewById(R.id.course_info_num);
        discountPriceText = (TextView) findViewById(R.id.course_info_discount_price);
        discountScaleText = (TextView) findViewById(R.id.course_info_discount_scale);
        priceLine = findViewById(R.id.course_info_price_line);
        seeButton = (Button) findViewById(R.id.button_see);
        seeButton.setOnClickListener(this);
        totalPriceLayout = (RelativeLayout) findViewById(R.id.rl_course_info_total_price);

    }

    @Override
    public POrderProducts getMsg() {
        return productEntity;
    }

    @Override
    public void setMsg(POrderProducts msg) {
        productEntity = msg;

        // Called on every bind, so a reused row always requests the current product's logo.
        PicListViewManager.getInstance().loadWithPlaceholder(getContext(), courseImage, productEntity.logo, 11);

        String nameStr = productEntity.name;
        if (!TextUtils.isEmpty(nameStr)) {
            nameText.setText(nameStr);
        }

        String orderDesc = productEntity.order_desc;
        if (!TextUtils.isEmpty(orderDesc)) {
            statusText.setText(orderDesc);
        }

        String price = productEntity.price;
        if (!TextUtils.isEmpty(price)) {
            String priceStr = getResources().getString(R.string.order_manage_item_coursePrice, price);
            needPayText.setText(priceStr);
        }

        String totalPriceStr = productEntity.tuition;
        if (!TextUtils.isEmpty(totalPriceStr)) {
            String priceStr1 = getResources().getString(R.string.order_manage_item_coursePrice, totalPriceStr);
            totalPriceText.setText(priceStr1);
        }

        // 数量与课时
        String num = productEntity.quantity;
        String jie = productEntity.hours;

        // Both values are needed; if either is empty numText keeps its old text. Example: hours
        // "10" and quantity "2" show the hours resource with 10, a space, then the quantity
        // resource with 2.
        if (!TextUtils.isEmpty(num) && !TextUtils.isEmpty(jie)) {

            String jieStr = getResources().getString(R.string.courseList_class_jie, jie);
            String numStr = getResources().getString(R.string.order_info_layout2_num_mark, num);

            numText.setText(jieStr + " " + numStr);
        }

        // Unlike the other fields this one is cleared when empty, so a reused row does not show
        // the previous product's discount.
        String discountPriceStr = productEntity.discount_price;
        if (!TextUtils.isEmpty(discountPriceStr)) {
            String priceStr2 = getResources().getString(R.string.order_manage_item_coursePrice, discountPriceStr);
            discountPriceText.setText(priceStr2);
        } else {
            discountPriceText.setText("");
        }

        // 折扣
        String discountScale = productEntity.discount_scale;
        if (!TextUtils.isEmpty(discountScale)) {
            discountScaleText.setText(discountScale);
        }

        // TextUtils.equals treats two nulls as equal. Example: price "80" and tuition "100" show
        // the line; both "100", or both null, hide it.
        if (!TextUtils.equals(price, totalPriceStr)) {
            priceLine.setVisibility(View.VISIBLE);
        } else {
            priceLine.setVisibility(View.GONE);
        }
        

        if (msg.status == 40) {
            seeButton.setVisibility(View.VISIBLE);
        } else {
            seeButton.setVisibility(View.GONE);
        }

        // Comparing from the literal means a null source simply falls into the regular branch.
        if ("7".equals(productEntity.source)) {
            // 试听课
            totalPriceLayout.setVisibility(GONE);
            numText.setVisibility(GONE);
            discountScaleText.setVisibility(GONE);

            // Picks trial text from which parts exist: no day and an incomplete time range gives
            // "---"; day only gives the day; a full range only gives "stime--etime"; day with a
            // full range gives "day stime--etime". Example: day "D", 09:00 and 10:00 gives "D
            // 09:00--10:00".
            if (TextUtils.isEmpty(productEntity.trial_day) &&
                    (TextUtils.isEmpty(productEntity.trial_stime) || TextUtils.isEmpty(productEntity.trial_etime))) {

                discountPriceText.setText("---");

            } else if (!TextUtils.isEmpty(productEntity.trial_day) &&
                    (TextUtils.isEmpty(productEntity.trial_stime) || TextUtils.isEmpty(productEntity.trial_etime))) {

                discountPriceText.setText(productEntity.trial_day);
            } else if (TextUtils.isEmpty(productEntity.trial_day) &&
                    !TextUtils.isEmpty(productEntity.trial_stime) && !TextUtils.isEmpty(productEntity.trial_etime)) {

                discountPriceText.setText(productEntity.trial_stime + "--" + productEntity.trial_etime);
            } else {

                discountPriceText.setText(productEntity.trial_day + " " + productEntity.trial_stime + "--"
                        + productEntity.trial_etime);
            }

        } else {

            // Restores the views the trial branch hides, since a reused row may have shown a trial
            // product before.
            totalPriceLayout.setVisibility(VISIBLE);
            numText.setVisibility(VISIBLE);
            discountScaleText.setVisibility(VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the see button is handled; with no callback set the tap does nothing.
        if (v == seeButton) {
            if (null != clickListener)
                clickListener.onOrderProductSelected(productEntity);
        }
    }

    public void setIOrderInfoButtonClickListener(OrderProductsCallback clickListener) {
        this.clickListener = clickListener;
    }
}
