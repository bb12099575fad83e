/*
 * Fills one payment record row of an order with its time, payment method description and amount.
 * The amount is passed through a string resource; empty fields leave the previous text shown.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.POrderAccountEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * 订单流水记录 ItemView
 */
public class OrderInfoAccountItemView extends BaseItemView<POrderAccountEntity> {

    private TextView timeText;
    private TextView wayText;
    private TextView moneyText;
    private POrderAccountEntity accountEntity;

    public OrderInfoAccountItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.order_info_account_item, this, true);

        timeText = (TextView) findViewById(R.id.pay_info_time);
        wayText = (TextView) findViewById(R.id.pay_info_way);
        moneyText = (TextView) findViewById(R.id.pay_info_money);

    }

    @Override
    public POrderAccountEntity getMsg() {
        return accountEntity;
    }

    @Override
    public void setMsg(POrderAccountEntity msg) {
        accountEntity = msg;

        String time = accountEntity.ctime;
        if (!TextUtils.isEmpty(time)) {
            timeText.setText(time);
        }

        String way = accountEntity.method_desc;
        if (!TextUtils.isEmpty(way)) {
            wayText.setText(way);
        }

        String price = accountEntity.money;
        if (!TextUtils.isEmpty(price)) {
            // The money string is the format argument of the resource, so for money "99.00" the
            // view shows the resource text with "99.00" filled in; the resource supplies any mark
            // around it.
            String priceStr = getResources().getString(R.string.order_manage_item_coursePrice, price);
            moneyText.setText(priceStr);
        }
    }
}
