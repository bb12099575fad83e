/*
 * Serializable record for one business circle, holding its identity, admin, three area ids with
 * their names, and per-circle counts.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class HBusinessCircleInfo implements Serializable{
    public String id;
    public String sid;
    public String busi_name;
    public String busi_admin_uid;
    public String busi_desp;
    public String areaid1;
    public String areaid2;
    public String areaid3;
    public String busi_address;
    public int status;// 是否选中  0：默认 1： 选中
    public String ctime;
    public String utime;
    public String area1_name;
    public String area2_name;
    public String area3_name;
    /**
     * These counts are Strings, so numeric use needs parsing first.
     */
    public String reg_count;
    public String trial_count;
    public String sale_count;
    public String pull_count;
    public String user_count;
    public String sell_id;
}
