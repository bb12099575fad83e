/*
 * Serializable market group record with identity, admin, description, times and String counts.
 * busi_ids names its circles and sell_uids its members.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class HMarketGroupInfo implements Serializable{

    public String id;
    public String sid;
    public String sell_name;
    public String sell_admin_uid;
    public String sell_desp;
    public String ctime;
    public String utime;
    public String admin_uname;
    public String reg_count;
    public String trial_count;
    public String sale_count;
    public String pull_count;
    public String user_count;
    public String busi_ids; //所属商圈
    public String sell_uids; //部门人员
}
