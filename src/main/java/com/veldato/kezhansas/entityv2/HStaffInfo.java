/*
 * Serializable staff entry with contact fields, a selection flag and an int that marks circle
 * leaders.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class HStaffInfo implements Serializable{
    public String id;
    public String sid;
    public String name;
    public String phone;
    public String logo;
    public boolean isSelect;
    public int is_busiadmin; // 是否是商圈负责人 0：正常 1：商圈负责人

    /**
     * Prints id, sid, name, phone, logo and isSelect, but leaves out is_busiadmin.
     */
    @Override
    public String toString() {
        return "HStaffInfo{" +
                "id='" + id + '\'' +
                ", sid='" + sid + '\'' +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", logo='" + logo + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
