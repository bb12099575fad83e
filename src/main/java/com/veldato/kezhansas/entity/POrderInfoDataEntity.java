/*
 * Order detail: order number, course name and ids, price, discount and amount as strings, buyer
 * contact, status as an int, and invoice type, content and title.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

/**
 * 订单信息
 *
 */
public class POrderInfoDataEntity implements Serializable {
    public String orderno;
    public String discount;
    public String c_name;
    public String amount;
    public String price;
    public String cid;
    public String name;
    public String phone;
    public String addtime;
    public String idcard;
    public int status;
    public String reson;
    public String invoice_type;
    public String invoice_content;   //':' 发货商品内容',
    public String invoice_title;    //': '抬头',

}
