/*
 * Gives one QR code's scan, code and sign-up totals, alongside the code's own details. Those
 * details repeat the fields of PMarketingQrcodeEntity.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PMarketingEventRegisterNumStatisticalEntity implements Serializable {

    public String scancode_total; // 扫码人数
    public String qrcode_total; // 产码总数
    public String apply_total; // 报名人数

    public String qrcode; // 二维码
    public String lng; // 经度
    public String address; // 地址
    public String sid;
    public String status;
    public String code;
    public String id;
    public String dtid;
    public String ctime;
    public String ss_uid;
    /**
     * lat and lng are strings and need parsing before any numeric use.
     */
    public String lat;
    public String uname;
}
