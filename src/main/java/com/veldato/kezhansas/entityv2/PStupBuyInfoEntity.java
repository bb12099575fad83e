/*
 * Serializable record of one purchase order: order id, amounts, payment status and method, course
 * name, sales operator, and date and time, all held as strings.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PStupBuyInfoEntity implements Serializable {
    public String orderid;          //订单id
    public String order_price;      //订单金额
    public String pay_status;       //支付状态
    public String name;             //课程名称
    public String pay_name;         //支付方式名称
    public String pay_price;
    public String orderdate;
    public String op_username;      //销售
    public String ordertime;

}
