/*
 * Serializable summary of sales totals. Each amount and the order count are Strings, not numbers.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PSaleDataTotalEntity implements Serializable
{

    public String price;        // 总金额
    public String pay_price;    // 总实付
    public String unpay_price;  // 总未支付
    public String order_nums;   // 总订单数量

}
