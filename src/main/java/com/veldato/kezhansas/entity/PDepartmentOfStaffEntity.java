/*
 * Department entry tied to a staff member, with int ids and a client-side selection flag.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

public class PDepartmentOfStaffEntity implements Serializable {

    public int id;
    public int rootid;
    public int pid;
    public int lvl;
    public String num;
    public String name;

    public int status;

    // 客户端数据,是否选中
    public boolean vIsSelect;
}
