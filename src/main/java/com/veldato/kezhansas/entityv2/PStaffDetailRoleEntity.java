/*
 * Serializable role entry for a staff member. Its parent and root role ids place it in a role
 * tree, and it also carries a name, description, type and status.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PStaffDetailRoleEntity implements Serializable {
    public String id;           // 角色id
    public String gid;          // 父角色id
    public String sid;          // 所属机构id
    public String rootgid;      // 始祖角色
    public String name;         // 角色名称
    public String desc;         // 角色描述
    public String type;         // 角色类型
    public String status;       // 状态

}
