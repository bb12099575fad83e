package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

/**
 * Entity:员工扩展信息实体
 */
public class PStaffDetailExtInfoEntity implements Serializable {
    public String ss_uid;               // 用户id
    public String sid;                  // 校区id

    public String remuneration;         // 薪酬

    public String manage_gid;           // 管理权限

    public String education;            // 学历

    public String major_school;         // 专业院系

    public String graduation_school;    // 毕业院校

    public String cardid;               // 身份证号码

    public String entrytime;            // 入职时间

    /**
     * Refers to another user by id, not by name.
     */
    public String superior_uid;         // 上级领导

    public String detail_desc;          // 详细介绍

    /**
     * All values here, amounts and dates included, are strings; parse them before computing.
     */
    public String course_cost;          // 期望课时费 元

}
