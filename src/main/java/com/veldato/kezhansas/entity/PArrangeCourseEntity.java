/*
 * Schedule row for one course session: string ids, course, teacher and room names, start and end
 * times, status and timestamps, plus an int count in num.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

/**
 * 排课数据
 *
 */

public class PArrangeCourseEntity implements Serializable {

    public String id;
    public String sid;
    public String cname;
    public String tname;
    public String croom;
    public String starttime;
    public String endtime;
    public String cid;
    public String uid;
    public String status;
    public String addtime;
    public String updatetime;
    public int num;

}
