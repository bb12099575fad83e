/*
 * Renders one purchase record from group statistics. initView inflates the row and keeps six
 * TextViews. setMsg writes the order number with a fixed prefix, the buyer's name and mobile
 * number, the reformatted order time, the product name and the price formatted through a string
 * resource. As with the other row views, setMsg expects initView to have filled the view fields
 * first.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.HGroupStatisticalDetailInfo;
import com.veldato.kezhansas.listener.GroupStatisticsCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.util.TimeUtils;

/**
 * 购买统计列表
 */
public class BuyingStatisticalItemView extends BaseItemView<HGroupStatisticalDetailInfo> implements View.OnClickListener {
    private String className = getClass().getSimpleName();

    private HGroupStatisticalDetailInfo statistical;
    private GroupStatisticsCallback listener;

    //订单号
    private TextView orderNumberView;
    //用户名
    private TextView buyUserNameView;
    //用户电话
    private TextView buyUserPhoneView;
    //下单时间
    private TextView orderTimeView;
    //购买商品
    private TextView productInfoView;
    //支付价格
    private TextView payPriceView;

    public BuyingStatisticalItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_buying_statistical, this, true);

        orderNumberView = (TextView)findViewById(R.id.tv_order_number);
        buyUserNameView = (TextView)findViewById(R.id.tv_buy_user_name);
        buyUserPhoneView = (TextView)findViewById(R.id.tv_buy_user_phone);
        orderTimeView = (TextView)findViewById(R.id.tv_order_time);
        productInfoView = (TextView)findViewById(R.id.tv_buy_product_info);
        payPriceView = (TextView)findViewById(R.id.tv_pay_price);
    }

    @Override
    public HGroupStatisticalDetailInfo getMsg() {
        return statistical;
    }

    @Override
    public void setMsg(HGroupStatisticalDetailInfo t) {
        statistical = t;

        // String concatenation turns a null orderid into the text "null" after the prefix rather
        // than an empty value.
        orderNumberView.setText("订单号: " + statistical.orderid);
        buyUserNameView.setText(statistical.kz_uname);
        // Name and mobile are passed straight to setText, so nulls appear as empty text.
        buyUserPhoneView.setText(statistical.kz_umobile);
        // ordertime is parsed to milliseconds, then formatted back with formatDay for display.
        orderTimeView.setText(TimeUtils.formatDay(TimeUtils.parseDayMillis(statistical.ordertime)));
        productInfoView.setText(statistical.product_name);
        // pay_price is the only format argument of drm_total_price_format. The resource therefore
        // decides the surrounding text, and its placeholder must accept pay_price's type, or
        // getString throws IllegalFormatConversionException.
        payPriceView.setText(getResources().getString(R.string.drm_total_price_format, statistical.pay_price));
    }

    @Override
    public void onClick(View v) {
    }

    public void setIGroupStatisticalListener(GroupStatisticsCallback i){
        this.listener = i;
    }
}
