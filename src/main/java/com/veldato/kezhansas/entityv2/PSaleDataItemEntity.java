package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PSaleDataItemEntity implements Serializable
{
    public String id;           // order id
    /**
     * Amounts are strings; parse them before any arithmetic.
     */
    public String order_price;  // 订单价格
    public String pay_price;    // 实付金额
    public String unpay;        // 未支付金额

    public String ordertime;    // 订单时间
    public String orderid;      // 编号
    public String phone;        // 订单电话
    public String schoolName;   // 校区名称
    public String courseName;   // 课程名称
    public String sid;          // school id
    public String stu_name;     // 学生姓名



    public boolean vIsShow;     // 当前订单信息是否有显示

    /**
     * These v fields mirror the totals in PSaleDataTotalEntity, held per row.
     */
    public String vorder_nums;  // 总订单数量
    public String vunpay_price; // 总未支付
    public String vpay_price;   // 总实付
    public String vprice;       // 总金额

}
