/*
 * Describes one marketing event QR code: string coordinates, address, status and creator name.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PMarketingQrcodeEntity implements Serializable {

    public String id; // 用于获取二维码
    public String qrcode; // 二维码
    public String lng; // 经度
    public String address; // 地址
    public String sid;
    public String status;
    public String code;
    public String dtid;
    public String ctime;
    public String ss_uid;
    public String lat;
    public String uname;
}
