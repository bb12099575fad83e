/*
 * Binds one sale record to a list row. It shows student name, phone, order time, course name and
 * the total, paid and unpaid amounts, each copied from the entity as a string.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PSaleDataItemEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class SaleDataItemView extends BaseItemView<PSaleDataItemEntity> {
    private PSaleDataItemEntity msg;

    private View divider;
    private TextView stuNameText;
    private TextView stuPhoneText;
    private TextView timeText;
    private TextView courseNameText;
    private TextView totalMoneyText;
    private TextView receiveMoneyText;
    private TextView unreceiveMoneyText;

    public SaleDataItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.sale_data_item, this, true);

        divider = findViewById(R.id.line);
        stuNameText = (TextView) findViewById(R.id.sale_data_stu_name);
        stuPhoneText = (TextView) findViewById(R.id.sale_data_stu_phone);
        timeText = (TextView) findViewById(R.id.sale_data_time);
        courseNameText = (TextView) findViewById(R.id.course_name);
        totalMoneyText = (TextView) findViewById(R.id.sale_course_total_money);
        receiveMoneyText = (TextView) findViewById(R.id.sale_real_receive_money);
        unreceiveMoneyText = (TextView) findViewById(R.id.sale_not_receive_money);
    }

    @Override
    public PSaleDataItemEntity getMsg() {
        return msg;
    }

    @Override
    public void setMsg(PSaleDataItemEntity msg) {
        this.msg = msg;

        boolean isShow = msg.vIsShow;

        String stuName = msg.stu_name;
        // Each field is set only when non-empty, and an empty field leaves the view's earlier
        // text. So a reused row whose new record has no phone still shows the previous student's
        // phone.
        if (!TextUtils.isEmpty(stuName)) {
            stuNameText.setText(stuName);
        }

        String stuPhone = msg.phone;
        if (!TextUtils.isEmpty(stuPhone)) {
            stuPhoneText.setText(stuPhone);
        }

        String time = msg.ordertime;
        if (!TextUtils.isEmpty(time)) {
            timeText.setText(time);
        }

        String courseName = msg.courseName;
        if (!TextUtils.isEmpty(courseName)) {
            courseNameText.setText(courseName);
        }

        // The amounts are shown as given, with no formatting or arithmetic. The unpaid text is the
        // entity's own unpay string, not derived from total minus paid.
        String totalMoney = msg.order_price;
        if (!TextUtils.isEmpty(totalMoney)) {
            totalMoneyText.setText(totalMoney);
        }

        String receiveMoney = msg.pay_price;
        if (!TextUtils.isEmpty(receiveMoney)) {
            receiveMoneyText.setText(receiveMoney);
        }

        String unreceiveMoney = msg.unpay;
        if (!TextUtils.isEmpty(unreceiveMoney)) {
            unreceiveMoneyText.setText(unreceiveMoney);
        }
    }
}
