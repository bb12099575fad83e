/*
 * Summarizes one marketing event for the event list. apply_total is an int, while the other totals
 * stay strings.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PMarketingItemEntity implements Serializable {

    public String id; // 活动Id
    public String qrcode_total; // 二维码总数
    public String scancode_total; // 扫码总数
    public int apply_total; // 报名总数
    public String title;
    public String ctime; // 创建时间
    public String uname; // 创建人
    public String linkurl;
}
