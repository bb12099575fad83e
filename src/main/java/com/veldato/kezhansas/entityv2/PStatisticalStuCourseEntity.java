/*
 * Serializable row of student course statistics: identity, course and period counts stored as
 * Strings, order and class details, search range fields, and an expandable list of detail items
 * whose visibility is held in isExpandInfo.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

/**
 * Entity:学生课程统计列表单项Entity
 */
public class PStatisticalStuCourseEntity implements Serializable {
    public String uid;
    public String cid;
    public String name;		        // 学员姓名
    public String course_name;		// 课程名
    public String total_periods;	// 总次数
    public String sign_periods;		// 已签到
    public String rest_periods;	    // 剩余次数
    public String unsign_periods;   // 未签到次数
    public String give_periods;     // 赠送次数
    public String orderid;
    public String ordertime;
    public String phone;
    public String class_name;
    public String vSearchStime;
    public String vSearchEtime;
    public String vName;
    /**
     * Null until assigned. It reuses the detail item type of the per-student info listing.
     */
    public List<PStatisticalStuCourseInfoItemEntity> vInfoList; // 详细信息列表
    public boolean isExpandInfo; // 是否展开详细信息
}
