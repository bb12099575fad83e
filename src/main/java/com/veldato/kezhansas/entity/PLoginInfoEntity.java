/*
 * Signed-in account snapshot: profile fields, a cookie string, the role list as PRoleEntity
 * entries, and the plist permission entries; some ids are ints and some are strings, so callers
 * must not swap them.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PLoginInfoEntity implements Serializable {
    public String id;
    public String monoltime;
    public String head_pic;
    public String sid;
    public String name;
    public String rids;
    public int school_focus;
    public int source;
    public String groups;
    public String schools;
    public String cookie;
    /**
     * Each entry carries its own gid and rootgid strings.
     */
    public ArrayList<PRoleEntity> roles;
    public ArrayList<PpermissionEntity> plist;
    public String addtime;
    public int course_focus;
    public int course_listen;
    public int course_order;
    public String desc;
    public String email;
    public int gender;
    public String gid;
    public int groupid;
    public String icon;
    public String lastvisit;
    public int memberid;
    public String phone;
    public int status;
    public int type;
    public String wx_uid;
    public int yz;

}
