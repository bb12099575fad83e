/*
 * Carries one submitted sign-up record. PCourseSignInfoListEntity lists these records.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

/**
 * 报名详情
 */
public class PCourseSignInfoEntity implements Serializable {

    public static final int TAB_TYPE_CLASS = 0; // 班级分类
    public static final int TAB_TYPE_COURSE = 1; // 课包分类

    /**
     * Expected to hold one of the two TAB_TYPE constants. Left unset, the int is 0, which equals
     * TAB_TYPE_CLASS.
     */
    public int tab_type; // 如果是课程，隐藏课程列表
    public String name; // 学家长姓名
    public String phone; // 手机号
    public String sign_type;
    public String sign_type_name;
    public String submit_time; // 提交时间
    public String cid; // 如果是班级，隐藏班级列表

    public String id; // 报名人ID
    public String tuid; // 提交人UID
}
