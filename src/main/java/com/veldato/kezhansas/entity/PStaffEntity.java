/*
 * Serializable record of one staff member: name, contact, role ids, department and course fields
 * as strings, plus worktype, type and a numeric status checked against the two constants below.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

public class PStaffEntity implements Serializable {
    public String id;
    public String sid;
    public String desc;
    public String cids;
    public int worktype;
    public String name;
    public String pic;
    public String smallpic;
    public String phone;
    public String password;
    public String roles;
    public String rids;
    public String addtime;
    /**
     * Starts at 0, which equals STATUS_NORMAL; the value 2 is STATUS_FORBID.
     */
    public int status = 0;

    public static final int STATUS_NORMAL = 0;  // 正常
    public static final int STATUS_FORBID = 2;  // 停用
    public String department;// 部门
    public int type = 0;
    public String email;
    public String gid;
    public String courses;
}
