/*
 * Carries an order's full details: payment amounts, status, source, reason, invoice, products,
 * account flows and user info. status is an int compared against the STATUS constants, while
 * pay_status and source stay strings.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单详情
 */
public class POrderInfoEntity implements Serializable {

    // 暂时只用到 取消、退款
    public static final int STATUS_CANCEL = 10; // 订单取消
    /**
     * These codes, 10, 40 and 50, equal POrderEntity's ORDER_CANCEL, ORDER_ALREADY_REFUNDED and
     * ORDER_AGENCY_REFURSE.
     */
    public static final int STATUS_HAS_REFUND = 40; // 已退款
    public static final int STATUS_REFUSE = 50; // 商家拒绝

    public String orderid;
    public String sid;
    public String order_desc;
    public String uid;
    public String invoiceid;
    public String remarks; // 后台备注，客户备注改用订单项的reason字段
    public String pay_status; // 1：未支付，2：部分支付，3：全部支付
    public String pay_desc;
    public String order_price;
    public String pay_price;
    public String unpay;
    public String refund_price;
    public int status;
    public String source; // 0:门店，1：网注册默认，2:app/h5_01 明显暑期班定制::暑期班入口 04app端 05h5端, 3:网站（待审核），4:网站
    public String source_desc;
    public POrderReasonEntity reason;
    public String ordertime;
    public String ordertime_forapp;
    public POrderInvoiceEntity invoice;
    public ArrayList<POrderProducts> products;
    public ArrayList<POrderAccountEntity> order_flows;
    public POrderUserInfo userInfo;

}
