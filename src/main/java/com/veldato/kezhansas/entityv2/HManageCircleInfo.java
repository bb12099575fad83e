/*
 * Serializable business circle entry holding an id, manager, area fields and a selection flag,
 * plus two String fields used as request parameters.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class HManageCircleInfo implements Serializable{

    public String id;
    public String sid;
    public String busi_name;
    public String busi_admin_uid; // 商圈经理的id
    public String admin_uname; // 商圈经理的姓名
    public boolean isSelect; // 选中状态
    public String circleLeaderIds; // 接口所需，商圈负责人id
    public String circleIds; // 接口所需，商圈id
    public String areaid1;
    public String areaid2;
    public String areaid3;
    public String area1_name;
    public String area2_name;
    public String area3_name;
    /**
     * Prints id, sid, name, manager id, manager name and selection state. The id-list fields and
     * all area fields are left out, so log output will not show them.
     */
    @Override
    public String toString() {
        return "HManageCircleInfo{" +
                "id='" + id + '\'' +
                ", sid='" + sid + '\'' +
                ", busi_name='" + busi_name + '\'' +
                ", busi_admin_uid='" + busi_admin_uid + '\'' +
                ", admin_uname='" + admin_uname + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
