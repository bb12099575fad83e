/*
 * Serializable detail item for one class session: class, period order, teacher, time and sign
 * data. It also holds v-prefixed copies of the period counts and a boolean content flag that
 * defaults to false.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

/**
 * Entity:学生课程信息列表单项数据
 */
public class PStatisticalStuCourseInfoItemEntity implements Serializable {
    public String csid;
    public String class_name;
    public String period_sort;
    public String teacher_name;
    public String class_time;
    public String sign_type;
    public String sign_time;
    public String class_status;
    public String class_id;
    public String vTotal_periods;	// 总次数
    public String vSign_periods;		// 已签到
    public String vRest_periods;	    // 剩余次数
    public String vUnsign_periods;   // 未签到次数
    public String vGive_periods;     // 赠送次数
    public boolean vIsShowContent;  // 是否显示内容
}
