/*
 * Job attached to a staff member, with int ids unlike PJobEntity.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

public class PJobOfStaffEntity implements Serializable {

    public int gid;
    public int rootgid;
    public int type;
    public String desc;
    public String name;
    public int status;

    // 客户端数据,是否选中
    public boolean vIsSelect;
}
