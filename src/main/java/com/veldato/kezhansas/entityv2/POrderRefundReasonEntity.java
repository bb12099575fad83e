/*
 * Serializable holder of four public string fields: refund_price, reason, name and date.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

/**
 * Description 退款原因实体类
 */

public class POrderRefundReasonEntity implements Serializable {

    public String refund_price;
    public String reason;
    public String name;
    public String date;

}
