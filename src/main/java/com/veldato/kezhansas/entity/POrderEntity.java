package com.veldato.kezhansas.entity;

import java.io.Serializable;

public class POrderEntity implements Serializable {

    /**
     * The codes are not in flow order: cancelled is 10, paid is 20 and refunding is 30, so numeric
     * order says nothing about how far an order has progressed. Compare against the constants
     * instead.
     */
    public static final int STATUS_CREATE = 0;
    public static final int STATUS_PAYED = 20;
    public static final int STATUS_CANCEL = 10;
    public static final int STATUS_REFUNDED = 40;
    public static final int STATUS_REFUNDING = 30;
    public static final int STATUS_REFUSE = 50;
    public static final int STATUS_TAKEORDER = 60;
    public static final int STATUS_CONFIRM = 70;
    public static final int STATUS_COMPLETE = 80;

    /**
     * status : 0 新订单
     * status : 20 已付款
     * status : 10 已取消
     * status : 40 已退款
     * status : 30 退款中
     * status : 50 拒绝退款
     * status : 60 接单
     * status : 70 确认开课
     * status : 80 完课
     */
    public String orderno;
    public String name;    //':'学生的',
    public String phone;    //':'手机号',
    public String c_name;    //':'卡片名字',
    public String price;    //':'原价',
    public String amount;    //':'实付',
    public String addtime;    //':'添加订单时间',
    public String logo;
    /**
     * status is compared against the STATUS_* codes above.
     */
    public int status;      //':'订单状态 0新订单 10 已取消 20 已付款 30  申请退款 40 退款成功  50 退款拒绝 60 接单 70 确认开课 80 完课',
}
