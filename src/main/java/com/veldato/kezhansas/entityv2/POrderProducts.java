/*
 * Describes one product line of an order detail: hours, trial dates, pricing, discount and nested
 * items. POrderInfoEntity holds these in products.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单产品
 */
public class POrderProducts implements Serializable {

    public String orderid;
    public String source;
    public String sid;
    public String cid;
    public String hours;
    public String give_hours;
    public String give_course; // []
    public String trial_stime;
    public String trial_etime;
    public String trial_day;
    public String pay_status; // 1：全款，2：分期
    public String order_desc;
    public String skuid;
    public String tuition;
    public String price; // 实际金额
    public String quantity;
    /**
     * status is an int here, while POrderProductsEntity keeps it as a String, so values cannot be
     * moved between the two types unchanged.
     */
    public int status;
    public String discount_price;
    public String discount_scale; // N折
    public ArrayList<POrderProductsEntity> op;
    public String name; // 订单名
    public String logo;
    public POrderRefundReasonEntity reason;
    public String course_hours;

}
