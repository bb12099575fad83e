/*
 * Serializable staff list item with id, school, name, photo, phone and admin flag, plus teaching
 * subject and department lists.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Entity:员工信息
 */
public class PStaffEntity implements Serializable {
    public static final int TYPE_NORMALSTAFF = 0;   // 普通的员工
    public static final int TYPE_ADMIN = 1;         // 管理员

    public String id;           // 员工编号
    public String sid;          // 校区id
    public String name;         // 名称/姓名
    public String pic;          // 头像
    public String phone;        // 电话号码
    /**
     * This is compared against TYPE_NORMALSTAFF (0) and TYPE_ADMIN (1). An unset int reads as 0,
     * which is the ordinary staff value.
     */
    public int type;            // 是否有管理员权限
    /**
     * Unlike type, the teacher status and work type are Strings here.
     */
    public String is_teacher;   // 是否是老师
    public String worktype;     // 在职类型

    public ArrayList<PStaffDetailCourseEntity> cids;            // 教学科目
    public ArrayList<PStaffDetailDepartmentEntity> gids;        // 部门组织

}
