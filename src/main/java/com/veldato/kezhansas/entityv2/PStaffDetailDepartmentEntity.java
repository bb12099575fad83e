/*
 * Serializable department record with its own id, parent and root ancestor ids, owning
 * organisation, head user, status and creation time. It has no behaviour.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PStaffDetailDepartmentEntity implements Serializable {
    public String id;       // 部门码
    public String sid;      // 机构编码
    public String pid;      // 父部门编码
    public String rootid;   // 始祖部门编码
    public String status;   // 部门状态
    public String uid;      // 用户id(即部门负责人)
    public String name;     // 部门名称
    public String desc;     // 部门描述
    public String ctime;    // 建立时间
    public String persons;

}
