/*
 * Serializable subject gid record holding its id, name, description, parent and root ids, owner
 * ids, status and creation time, all as strings.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PTeacherListGidEntity implements Serializable {
    public String ctime;        //创建时间
    public String desc;
    public String id;           //gid编号
    public String name;         //gid名称
    public String persons;
    public String pid;
    public String rootid;
    public String sid;
    public String status;
    public String uid;

}
