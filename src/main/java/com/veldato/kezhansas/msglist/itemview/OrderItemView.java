/*
 * Renders one order in a list: student name, order time, status text coloured by its value, total
 * price, up to two action buttons and one OrderProductView per product. The button taps go to
 * OrderOptionCallback, the left one as onOrderOptionSelected and the right one as
 * onOrderOptionChanged, each with the order and the option bound to that button. Product taps are
 * handled by the child views, which receive productClickListener when setMsg creates them. So
 * setIOrderListProductItemClickListener must be called before setMsg for the children of that bind
 * to get it. Each setMsg removes the old product views and builds new ones.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.component.OrderProductView;
import com.veldato.kezhansas.entityv2.POrderEntity;
import com.veldato.kezhansas.entityv2.POrderOptionEntity;
import com.veldato.kezhansas.entityv2.POrderProductsEntity;
import com.veldato.kezhansas.listener.OrderOptionCallback;
import com.veldato.kezhansas.listener.ProductOptionCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;

import java.util.ArrayList;

/**
 * 订单管理 ItemView
 */
public class OrderItemView extends BaseItemView<POrderEntity> implements View.OnClickListener {

    private String className = this.getClass().getSimpleName();

    private TextView stuNameText;
    private TextView timeText;
    private TextView statusText;
    private View dashLine;
    private TextView priceText;
    private LinearLayout opLayout;
    private TextView leftButton;
    private TextView rightButton;
    private LinearLayout courseList;

    private POrderEntity orderEntity;
    private POrderOptionEntity leftOption;
    private POrderOptionEntity rightOption;

    private OrderOptionCallback clickListener;
    private ProductOptionCallback productClickListener;

    public OrderItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.order_item, this, true);

        stuNameText = (TextView) findViewById(R.id.order_stu_name);
        timeText = (TextView) findViewById(R.id.order_time);
        statusText = (TextView) findViewById(R.id.order_status_desc);
        courseList = (LinearLayout) findViewById(R.id.order_course_listview);
        dashLine = (View) findViewById(R.id.dash_line);

        // 设置虚线
        dashLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        priceText = (TextView) findViewById(R.id.order_price);

        opLayout = (LinearLayout) findViewById(R.id.ll_order_op);
        leftButton = (TextView) findViewById(R.id.order_button_left);
        leftButton.setOnClickListener(this);
        rightButton = (TextView) findViewById(R.id.order_button_right);
        rightButton.setOnClickListener(this);

    }

    @Override
    public POrderEntity getMsg() {
        return orderEntity;
    }

    @Override
    public void setMsg(POrderEntity msg) {
        orderEntity = msg;

        String stuNameStr = orderEntity.stu_name;
        if (!TextUtils.isEmpty(stuNameStr)) {
            stuNameText.setText(stuNameStr);
        }

        String timeStr = orderEntity.ordertime;
        if (!TextUtils.isEmpty(timeStr)) {
            timeText.setText(timeStr);
        }

        String statusDesc = orderEntity.order_desc;
        if (!TextUtils.isEmpty(statusDesc)) {
            statusText.setText(statusDesc);

            // 设置颜色
            if (TextUtils.equals("已支付", statusDesc)) {
                statusText.setTextColor(getResources().getColor(R.color.order_grey));
            } else if (TextUtils.equals("待支付", statusDesc) || TextUtils.equals("待上课", statusDesc)) {
                statusText.setTextColor(getResources().getColor(R.color.order_orange));
            } else if (TextUtils.equals("退款中", statusDesc) || TextUtils.equals("已退款", statusDesc) ||
                    TextUtils.equals("已取消", statusDesc) || TextUtils.equals("拒单", statusDesc) ||
                    TextUtils.equals("申请退款", statusDesc)) {
                statusText.setTextColor(getResources().getColor(R.color.order_red));
            } else if (TextUtils.equals("上课完成", statusDesc) || TextUtils.equals("已完成", statusDesc)) {
                statusText.setTextColor(getResources().getColor(R.color.order_green));
            }
        } else {
            // 为空 , 设置为默认
            statusText.setText("");
            // An empty status clears the text and resets to grey so a reused row shows no stale
            // status.
            statusText.setTextColor(getResources().getColor(R.color.order_grey));
        }

        String priceStr = orderEntity.order_price;
        if (!TextUtils.isEmpty(priceStr)) {
            String priceWithMark = getResources().getString(R.string
                    .order_manage_item_coursePrice, priceStr);
            priceText.setText(priceWithMark);
        }

        // 配置两个操作
        ArrayList<POrderOptionEntity> ops = orderEntity.op;
        // A null or empty option list hides the whole button bar.
        if (null != ops && ops.size() > 0) {
            opLayout.setVisibility(View.VISIBLE);

            // Two options map in order: index 0 to the left button, index 1 to the right; the left
            // button is made visible again because a one-option bind may have hidden it.
            if (ops.size() == 2) {
                // 正常数目
                leftOption = ops.get(0);
                rightOption = ops.get(1);
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setText(ops.get(0).name);
                rightButton.setText(ops.get(1).name);
            } else if (ops.size() == 1) {
                // 只有一个 算右侧的
                rightOption = ops.get(0);
                rightButton.setText(ops.get(0).name);
                leftButton.setVisibility(View.GONE);
            }
        } else {
            opLayout.setVisibility(View.GONE);
        }

        // 配置课程数据
        ArrayList<POrderProductsEntity> corprs = orderEntity.prodects;
        // Removes the previous bind's product views so they do not pile up on a reused row.
        if (null != courseList && courseList.getChildCount() > 0) {
            // 清空
            courseList.removeAllViews();
        }

        if (null != corprs && corprs.size() > 0) {

            // A new OrderProductView is made per product on each bind, with the order's source,
            // pos and this view's current top passed in.
            for (int i = 0; i < corprs.size(); i++) {
                OrderProductView orderCourseView = new OrderProductView(getContext());
                orderCourseView.setSourse(orderEntity.source);
                orderCourseView.setData(corprs.get(i), pos, getTop());
                // The listener is captured now; changing productClickListener later does not reach
                // these children.
                orderCourseView.setIOrderListProductItemClickListener(productClickListener);
                courseList.addView(orderCourseView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while no callback is set.
        if (null != clickListener) {
            if (v == leftButton) {
                clickListener.onOrderOptionSelected(orderEntity, leftOption);
            } else if (v == rightButton) {
                clickListener.onOrderOptionChanged(orderEntity, rightOption);
            }
        }
    }

    public void setOrderItemClickListener(OrderOptionCallback clickListener) {
        this.clickListener = clickListener;
    }

    public void setIOrderListProductItemClickListener(ProductOptionCallback clickListener) {
        this.productClickListener = clickListener;
    }
}
