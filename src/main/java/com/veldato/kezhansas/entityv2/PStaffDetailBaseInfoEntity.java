package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Entity:员工基础信息实体
 */
public class PStaffDetailBaseInfoEntity implements Serializable {
    public String id;   // 员工uid
    public String sid;  // 所属机构id
    public String gid;  // 所属部门组id

    public String name; // 昵称
    public String pic;  // 头像
    public String desc; // 个性签名
    public String addtime;  // 添加时间
    public String status;   // 状态
    public String type; //  类型
    public String phone;    // 电话
    public String email;    // 邮箱
    public String sex;      // 性别
    /**
     * An int here, but a String in PStaffEntity.
     */
    public int worktype;          // 在职类型
    /**
     * Values match the flags in PStaffTeacherYear, and teacher_level matches PStaffTeacherLevel;
     * convert with their getNameByType.
     */
    public int teacher_year;   // 教学年限 0 1年以内 1 1-3年 2 3-5年 3 5-10年 4 10年以上
    public int teacher_level;    // 教学级别 0 初级 1 中级 2 高级 3 特级
    public String teacher_ystime;    // 合同开始时间
    public String teacher_yetime;    // 合同结束时间
    public ArrayList<PStaffDetailRoleEntity> rids;  // 职位
    public ArrayList<PStaffDetailCourseEntity> cids;    // 教学科目
    public ArrayList<PStaffDetailDepartmentEntity> gids;    // 所属部门

}
