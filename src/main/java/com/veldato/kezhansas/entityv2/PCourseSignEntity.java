/*
 * Holds one course package or class entry for the sign-up listing. Every value, prices included,
 * is kept as a String. PCourseSignListEntity carries these in its result list.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PCourseSignEntity implements Serializable {

    public String id; // 课包/班级id
    public String audit_status;
    public String shelf_status;
    public String logo;
    public String qrcode;
    public String sid;
    public String label; // 标签
    public String month;
    public String unit_price;
    public String name;
    public String tuition;
    /**
     * The codes are compared as strings, such as "0" or "1", because the field is a String.
     */
    public String type; // 学科 0:班级, 1:课包
    public String outline;
    public String status; // 有效区间 0:过期, 1: 在有效区间内
    public String listen_info; // 试听说明
    public String desc; // 描述
    public String listen_once; // 单节试听价格
    public String ctime;
    public String photos;
}
