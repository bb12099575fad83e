/*
 * Serializable row describing one user's registration, trial or paid order, with a numeric status
 * code and its display name.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class HGroupStatisticalDetailInfo implements Serializable{

    public String source;
    public String trial_source;
    public int status; //1:注册 2:注册试听 3:注册收费
    public String status_name;
    public String submit_time;
    public String name;
    public String phone;
    public String uid;
    public String rsid;
    public String orderid;
    public String ordertime;
    public String kz_uname;
    public String kz_umobile;
    public String school_name;
    public String product_name;
    public String course_name;
    /**
     * pay_price is kept as a String, as returned, rather than as a number.
     */
    public String pay_price;
}
