/*
 * Serializable role record with its identity, parent group, root ancestor, owning company, type
 * and status, plus the role's permission list.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 角色实体
 */
public class PRoleDetailEntity implements Serializable {
    public String status;           //角色状态
    public String rootgid;          //始祖角色id
    public String name;             //组名
    public String desc;             //描述
    public String type;             //角色类型
    public String id;               //角色id
    public String gid;              //父组id
    public String sid;              //所属公司
    /**
     * Each permission can hold child permissions, so this is the top level of a tree rather than a
     * flat list.
     */
    public ArrayList<PRoleDetailPermissionEntity> plist;    // 权限列表
}
