/*
 * Represents either one recent lesson row or one date header row. getType returns vType, so a
 * typed list can pick the layout for each row.
 */
package com.veldato.kezhansas.entityv2;

import com.veldato.kezhansas.msglist.listener.TypedItem;

import java.io.Serializable;

/**
 * 最近排课条目
 */
public class PHomeRecentArrangeCourseItemEntity implements TypedItem, Serializable {

    public static final int TYPE_NORMAL = 1; // 正常分隔
    public static final int TYPE_TIME = 2; // 表示头部时间分隔

    public String sid;
    public String id; // ID
    public String stime; // 起始时间
    public String etime; //结束时间
    public String course_name;
    public String date;
    public String student_num; // 学生人数
    public String course_id;
    public String teacher_name; // 教师名
    public String room_name;
    public String class_id;
    public String class_name;
    public String outline_name;

    /**
     * Should be TYPE_NORMAL or TYPE_TIME. Left unset it stays 0, which matches neither constant.
     */
    public int vType;
    public boolean isShowHomeTitle = false;
    public boolean vIsNext; // 下次上课


    @Override
    public int getType() {
        return vType;
    }
}
