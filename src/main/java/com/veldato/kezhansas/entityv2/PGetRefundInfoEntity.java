/*
 * Carries the data for a refund application, including payment and audit fields. price_disable
 * tells whether the refund amount may be edited.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

/**
 * 申请退款信息实体
 */
public class PGetRefundInfoEntity implements Serializable {

    /**
     * These are the values for price_disable: 1 locks the refund amount and 0 lets it be edited.
     * An unset int reads as 0, so by default the amount stays editable.
     */
    public static final int TYPE_PRICE_DISSABLE = 1; // 退款金额不能编辑
    public static final int TYPE_PRICE_ENABLE = 0; // 退款金额可以编辑

    public String rufund_price;
    public String id;
    public String orderid;
    public String username;
    public String usermobiel;
    public String refund_type;
    public String pay_price;
    public String status;
    public String audit_status;
    public String audit_remark;
    public String applytime;
    public String remarks;
    public String sid;
    public String kzorgaid;
    public String kzorderid;
    public String op_id;
    public String op_name;
    public String userid;
    public String refundno;
    public String operatetype;
    public String updatetime;
    public int price_disable;
}
