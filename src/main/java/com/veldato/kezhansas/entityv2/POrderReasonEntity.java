/*
 * Holds a cancel or refund reason, with the name, date and price attached to it.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

/**
 * 取消、退款原因
 */
public class POrderReasonEntity implements Serializable {

    public String reason;
    public String name;
    public String date;
    public String price;
}
