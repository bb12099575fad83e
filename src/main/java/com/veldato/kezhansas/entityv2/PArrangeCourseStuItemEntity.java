/*
 * Serializable student row for a schedule, in which type and sche_student_type are String codes.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

/**
 * 排课/课程表-学生信息
 */
public class PArrangeCourseStuItemEntity implements Serializable{
//    type：0正式，1试听
//    sche_student_type：1学生, 2旁听, 3关联  旁听有课时的问题（这两点做特殊样式处理）
    public String id;
    public String sche_student_type;
    public String sche_type_name;
    public String name;
    public String channel;
    public String phone;
    /**
     * The hour counts in this class are Strings, so sums or comparisons need parsing first.
     */
    public String signhours;
    public String leave;
    public String utime;
    public String type;
    public String totalhours;
    public String surplus;
    public String givehours;
}
