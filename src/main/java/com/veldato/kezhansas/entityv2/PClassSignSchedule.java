/*
 * Serializable schedule entry linking class, outline, room and teacher ids with start, end,
 * creation and update times and a status.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PClassSignSchedule implements Serializable{
    public String id;
    public String sid;
    public String class_id;
    public String outline_id;
    public String room_id;
    public String teacher_id;
    public String stime; // 开始时间
    public String etime; // 结束时间
    public String ctime;
    public String utime;
    public String status; // 状态：0正常 1删除
}
