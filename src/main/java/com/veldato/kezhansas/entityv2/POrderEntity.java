package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单实体
 */
public class POrderEntity implements Serializable {

    /**
     * Status codes group by tens: 0 unpaid, 20s paid, 30s refund pending, 40 refunded, 50 and 60
     * cancel replies, 70 and 80 class and completion.
     */
    public static final int ORDER_NEW_CREATE = 0; // 0未付款
    public static final int ORDER_CANCEL = 10; // 10.学生取消订单
    public static final int ORDER_HAS_PAY = 20; // 20.支付成功
    public static final int ORDER_WAIT_CLASS = 21; // 21.待排班
    public static final int ORDER_WAIT_PAY = 22; // 22.待支付
    public static final int ORDER_PAYING = 23; // 23.支付中
    public static final int ORDER_APPLY_REFUND = 30; // 30.待审核退款
    public static final int ORDER_REFUNDING = 31; // 31.退款中
    public static final int ORDER_REFUNDING_FAILURE = 32; // 32.退款失败
    public static final int ORDER_ALREADY_REFUNDED = 40; // 40.已退款
    public static final int ORDER_AGENCY_REFURSE = 50; // 50.机构拒绝取消
    public static final int ORDER_AGENCY_SURE_ORDER = 60; // 60.机构同意取消
    public static final int ORDER_SURSE_CLASS = 70; // 70.机构安排上课
    public static final int ORDER_COMPLETE_ORDER = 80; // 80.订单完成

    public String orderid; // 订单id
    public String ordertime; // 时间
    public String order_price;
    public ArrayList<POrderOptionEntity> op;
    public String unpay; // 尚未支付金额
    public String order_desc; // 订单状态描述
    public int status;

    public String is_child; // 儿童订单，更新为儿童订单
    /**
     * source is an int here but a String in POrderInfoEntity.
     */
    public int source; // 0:门店，1：网注册默认，2:app/h5_01 明显暑期班定制::暑期班入口 04app端 05h5端, 3:网站（待审核），4:网站，7:app平台
    public String source_desc; // 订单来源描述
    public String pay_price; // 已支付金额
    public String pay_desc;
    public String refund_price; // 退款金额
    public String lid; // 用户id
    public String stu_name; // 学生姓名
    public String total_tuition; // 总学费
    public String phone;

    /**
     * pay_status here uses 0 and 1, while POrderInfoEntity uses 1 to 3 and POrderProducts uses 1
     * and 2.
     */
    public int pay_status; // 支付状态 0：全款 1: 分期

    public ArrayList<POrderProductsEntity> prodects;

}
