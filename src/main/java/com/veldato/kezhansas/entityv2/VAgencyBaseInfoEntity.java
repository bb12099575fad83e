package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class VAgencyBaseInfoEntity implements Serializable {
    /**
     * Preset on every new instance, unlike the other fields, which start null or 0.
     */
    public String api_version = "v151";     //当前api的版本号
    public String sb_short_name;            //总校名称
    public String name;
    public String logo;                     //机构logo

    public String slave_cid2;

    public String cid2;

    public String desp;                     //机构描述

    public String contacts;                 //联系人

    public String inquiry_mobile;           //询问电话

    public String address;                  //地址

    public String areaid;                   //省编号

    public String areaid3;                  //区编号

    /**
     * Coordinates are strings; parse them before using them as numbers.
     */
    public String lat;                      //纬度

    public String lng;                      //经度

    public String business_hours;           //状态：营业中 or 营业时间

    public String business_hours_start;     //营业开始时间

    public String business_hours_end;       //营业结束时间

    public String establish_date;           //成立时间

    public String pic_license;              //营业执照图片链接

    /**
     * An unset value reads 0, which is not one of the listed codes.
     */
    public int is_audit_sub;                //认证情况    1：未上传营业执照 2：审核中 3：未审核 4：未通过审核  5：已通过审核   6：已邮寄认证

    public int start_age;

    public int   end_age;

}
