/*
 * Binds one purchase record to five MsgItemViewShowV2 rows and one plain text view. The rows show
 * order id, course name, salesperson, sign-up date and total amount; the text view shows the
 * payment name. Each row takes its title from a string resource and its value from the entity in a
 * single setTitleAndTail call. initView must run before setMsg, which uses the views it finds.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.component.MsgItemViewShowV2;
import com.veldato.kezhansas.entityv2.PStupBuyInfoEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * 学员信息购买记录
 */

public class StuPInfoBugInfoItemView extends BaseItemView<PStupBuyInfoEntity> {


    private PStupBuyInfoEntity msg;

    private MsgItemViewShowV2 orderIdItem;           //订单号
    private TextView orderDescView;                 //订单描述
    private MsgItemViewShowV2 courseInfoItem;        //课程信息
    private MsgItemViewShowV2 salerNameItem;         //销售人
    private MsgItemViewShowV2 registerTimeItem;      //报名时间
    private MsgItemViewShowV2 totalMoneyItem;        //总金额

    public StuPInfoBugInfoItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {

        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.stu_p_info_itemview, this, true);

        orderIdItem = (MsgItemViewShowV2) findViewById(R.id.item_order_id);
        orderDescView = (TextView) findViewById(R.id.item_order_desc);
        courseInfoItem = (MsgItemViewShowV2) findViewById(R.id.item_course_info);
        salerNameItem = (MsgItemViewShowV2) findViewById(R.id.item_saler_name);
        registerTimeItem = (MsgItemViewShowV2) findViewById(R.id.item_register_time);
        totalMoneyItem = (MsgItemViewShowV2) findViewById(R.id.item_total_money);
    }

    @Override
    public void setMsg(PStupBuyInfoEntity d) {
        msg = d;
        // Each value starts as "" and is replaced only by a non-empty field, so setTitleAndTail
        // always receives a non-null tail. For example, a null orderid gives the title with an
        // empty tail.
        String orderIdStr = getResources().getString(R.string.stu_p_info_buy_info_order_id);
        String orderIdStrCon = "";
        if(!TextUtils.isEmpty(d.orderid)){
            orderIdStrCon = d.orderid;
        }
        orderIdItem.setTitleAndTail(orderIdStr, orderIdStrCon);


        String courseInfoStr = getResources().getString(R.string.stu_p_info_buy_info_order_course_info);
        String courseInfoStrCon = "";
        // The course row shows the entity's name field, the salesperson row shows op_username and
        // the date row shows orderdate.
        if(!TextUtils.isEmpty(d.name)){
            courseInfoStrCon = d.name;
        }
        courseInfoItem.setTitleAndTail(courseInfoStr, courseInfoStrCon);

        String salerNameStr = getResources().getString(R.string.stu_p_info_buy_info_order_saler_name);
        String salerNameStrCon = "";
        if(!TextUtils.isEmpty(d.op_username)){
            salerNameStrCon = d.op_username;
        }
        salerNameItem.setTitleAndTail(salerNameStr, salerNameStrCon);

        String registerTimeStr = getResources().getString(R.string.stu_p_info_buy_info_order_register_time);
        String registerTimeStrCon = "";
        if(!TextUtils.isEmpty(d.orderdate)){
            registerTimeStrCon = d.orderdate;
        }
        registerTimeItem.setTitleAndTail(registerTimeStr, registerTimeStrCon);

        String totalMoneyStr = getResources().getString(R.string.stu_p_info_buy_info_order_total_money);
        String totalMoneyStrCon = "";
        if(!TextUtils.isEmpty(d.order_price)){
            totalMoneyStrCon = d.order_price;
        }
        totalMoneyItem.setTitleAndTail(totalMoneyStr, totalMoneyStrCon);

        // Like the titled rows, orderDescView is cleared when pay_name is empty, so earlier text
        // is always replaced.
        if(!TextUtils.isEmpty(d.pay_name)){
            orderDescView.setText(d.pay_name);
        } else {
            orderDescView.setText("");
        }

    }

    /**
     * Returns the entity from the last setMsg call, or null before the first bind.
     */
    @Override
    public PStupBuyInfoEntity getMsg() {
        return msg;
    }

}
