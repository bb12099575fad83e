/*
 * Serializable record for one course QR code entry, linking a code and its image to a salesperson,
 * school, address and device, with a selection flag.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

/**
 * Entity:二维码实体
 */
public class PProductQrcodeEntity implements Serializable
{
    public String id;
    public String code;             // 课程编号
    public String uname;            // 销售人员的姓名
    public String qrcode;           // 课程二维码图片地址
    public String ss_uid;           // 机构销售人员id
    public String sid;              // 机构id
    public String address;          // 地址
    /**
     * The coordinates are doubles, so an unset position reads as 0.0 rather than null.
     */
    public double lat;              // 纬度
    public double lng;              // 经度
    public String ctime;            // 时间
    public String dtid;             // 设备标识
    public String status;           // 状态
    public boolean vIsSelect=false;
}
