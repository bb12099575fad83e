/*
 * Renders one ordered product as a row showing its image, name, status badge, price, course hours
 * and quantity, plus up to two action buttons. setData fills every view from a
 * POrderProductsEntity and keeps the entity and its options for onClick. onClick passes them to
 * the ProductOptionCallback: the right button reports onProductOptionChanged and the left button
 * onProductOptionSelected. The source value is read only inside setData, so setSourse must come
 * before setData to affect the hour and quantity views.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldato.common.pic.PicListViewManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.ProductOptionCallback;
import com.veldato.kezhansas.entityv2.POrderOptionEntity;
import com.veldato.kezhansas.entityv2.POrderProductsEntity;

import java.util.ArrayList;

public class OrderProductView extends LinearLayout implements View.OnClickListener {
    private String tag = this.getClass().getSimpleName();
    private ImageView courseImage;
    private TextView statusView;
    private TextView nameView;
    private TextView priceView;
    private TextView hourView; // 课时
    private TextView quantityView; // 数量
    private Button leftButton;
    private Button rightButton;
    private ProductOptionCallback itemClickListener;
    /**
     * Options bound to the buttons by setData; a tap on a button whose option is null does
     * nothing.
     */
    private POrderOptionEntity leftOption, rightOption;
    private POrderProductsEntity productEntity;
    /**
     * Read only inside setData.
     */
    private int source;
    public OrderProductView(Context context) {
        super(context);
        initView();
    }

    public OrderProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.order_product_item, this, true);
        courseImage = (ImageView) findViewById(R.id.product_course_img);
        statusView = (TextView) findViewById(R.id.product_course_status);
        nameView = (TextView) findViewById(R.id.product_course_name);
        priceView = (TextView) findViewById(R.id.product_course_price);
        hourView = (TextView) findViewById(R.id.product_course_hour);
        quantityView = (TextView) findViewById(R.id.product_course_quantity);
        leftButton = (Button) findViewById(R.id.button_left);
        rightButton = (Button) findViewById(R.id.button_right);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    /**
     * Nothing happens without a listener. Each call passes the entity and option stored by the
     * last setData.
     */
    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            if (v == rightButton) {
                if (rightOption != null) {
                    itemClickListener.onProductOptionChanged(productEntity, rightOption);
                }
            } else if (v == leftButton) {
                if (leftOption != null) {
                    itemClickListener.onProductOptionSelected(productEntity, leftOption);
                }
            }
        }
    }

    /**
     * The entity must not be null. A text field that is empty leaves its view's current text in
     * place, which matters when a reused row is bound to another product.
     */
    public void setData(POrderProductsEntity productEntity, int currPos, int totalCount) {
        this.productEntity = productEntity;
        String imageUrl = productEntity.logo;
        PicListViewManager.getInstance().loadWithPlaceholder(getContext(), courseImage, imageUrl, 11);

        String name = productEntity.name;
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        }

        String orderDesc = productEntity.order_desc;
        if (!TextUtils.isEmpty(orderDesc)) {
            Drawable drawable;
            // The status text selects the badge background: the two texts in this test get the
            // green drawable, the next two orange, the next one grey, and any other non-empty text
            // red.
            if (TextUtils.equals(orderDesc, "上课完成") || TextUtils.equals(orderDesc, "已完成")) {
                drawable = getResources().getDrawable(R.drawable.order_bg_green_rectangle_two_right);
            } else if (TextUtils.equals(orderDesc, "待支付") || TextUtils.equals(orderDesc, "待上课")) {
                drawable = getResources().getDrawable(R.drawable.order_bg_orange_rectangle_two_right);
            } else if (TextUtils.equals(orderDesc, "已支付")) {
                drawable = getResources().getDrawable(R.drawable.order_bg_grey_rectangle_two_right);
            } else {
                drawable = getResources().getDrawable(R.drawable.order_bg_red_rectangle_two_right);
            }
            statusView.setBackgroundDrawable(drawable);
            statusView.setText(orderDesc);
        } else {
            // An empty status removes the badge background but does not clear its text.
            statusView.setBackgroundDrawable(null);
        }
        String priceS = productEntity.unit_price;
        if (!TextUtils.isEmpty(priceS)) {
            priceView.setText(getResources().getString(R.string.order_manage_item_coursePrice, priceS));
        }
        int hour = productEntity.course_hours;
        // Zero hours is still shown; only a negative value skips the text.
        if (hour >= 0) {
            hourView.setText(getResources().getString(R.string.order_manage_list_productHour, hour));
        }
        String num = productEntity.quantity; // 数量
        if (!TextUtils.isEmpty(num)) {
            quantityView.setText(getResources().getString(R.string.order_info_layout2_num_mark, num));
        }
        ArrayList<POrderOptionEntity> options = productEntity.op;
        // INVISIBLE keeps the buttons' space in the row, so the layout does not shift when a
        // product has no options.
        if (options == null || options.size() <= 0) {
            leftButton.setVisibility(View.INVISIBLE);
            rightButton.setVisibility(View.INVISIBLE);
        } else if (options.size() == 1 && options.get(0) != null){ // 只有一个按钮
            rightOption = options.get(0);
            leftButton.setVisibility(View.INVISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(options.get(0).name)) {
                rightButton.setText(options.get(0).name);
            }
        } else if (options.size() == 2) { // 有两个按钮
            rightOption = options.get(1);
            leftOption = options.get(0);
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            if (options.get(0) != null && !TextUtils.isEmpty(options.get(0).name)) {
                leftButton.setText(options.get(0).name);
            }
            if (options.get(1) != null && !TextUtils.isEmpty(options.get(1).name)) {
                rightButton.setText(options.get(1).name);
            }
        }

        // Source 7 removes hour and quantity from the layout. Any other source shows them.
        if (source == 7) {
            hourView.setVisibility(View.GONE);
            quantityView.setVisibility(View.GONE);
        } else {
            hourView.setVisibility(View.VISIBLE);
            quantityView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes effect at the next setData call.
     */
    public void setSourse(int sourse) {
        this.source = sourse;
    }

    public void setIOrderListProductItemClickListener(ProductOptionCallback listener) {
        this.itemClickListener = listener;
    }
}
