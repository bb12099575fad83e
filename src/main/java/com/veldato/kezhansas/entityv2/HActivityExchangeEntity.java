/*
 * Serializable record for one activity exchange entry, holding activity, order, code and user
 * fields. Every field is a String, so times, prices and flags such as is_expire reach callers as
 * unparsed text.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class HActivityExchangeEntity implements Serializable{
    public String act_etime;
    public String act_stime;
    public String code;
    public String expire_time;
    public String is_expire;
    public String pay_status_desc;
    public String status;
    public String use_time;
    public String act_id;
    public String act_name;
    public String act_type;
    public String kz_umobile;
    public String order_price;
    public String orderid;
    public String sid;
    public String child_name;
    public String ctime;
    public String id;
    public String utime;
}
