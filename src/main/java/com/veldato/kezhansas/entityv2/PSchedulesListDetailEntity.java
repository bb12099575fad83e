/*
 * One timetable row that a typed list can show either as lesson content or as a time marker,
 * chosen by vType. It implements TypedItem by returning vType, so whoever builds the list must set
 * vType to TYPE_NORMAL or TYPE_TIME. If vType is left at its default of 0, the row matches neither
 * constant.
 */
package com.veldato.kezhansas.entityv2;

import com.veldato.kezhansas.msglist.listener.TypedItem;

import java.io.Serializable;

public class PSchedulesListDetailEntity implements TypedItem, Serializable {
    public static final int TYPE_NORMAL = 1;     // 课表内容
    public static final int TYPE_TIME = 2;       // 时间项

    public String id;               // 编号
    public String sid;              // 校区id
    public String date;             // 时间
    public String stime;            // 课程开始时间
    public String etime;            // 课程结束时间
    public String course_id;        // 课程ID
    public String course_name;      // 课程名称
    public String room_name;        // 教室名称
    public String teacher_name;     // 老师名称
    public String class_id;         // 班级的id
    public String class_name;       // 班级的名称
    public String outline_name;     // 教学计划课程
    public String student_num;      // 班级人数
    public int vType;               // 列表项类型
    public String vTime;            // 时间的显示
    public boolean vIsNext;         // 是否存在下一个节点（用于画时间竖线）
    public boolean vIsLast;         // 是否最后的一个

    /**
     * Returns vType unchanged and does not check it against the two constants.
     */
    @Override
    public int getType() {
        return vType;
    }
}
