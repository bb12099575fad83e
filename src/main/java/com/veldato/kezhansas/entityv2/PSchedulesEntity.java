/*
 * Serializable class timetable for one date: a list of day strings and groups of lessons per time
 * slot.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Entity:班级课程表数据
 */
public class PSchedulesEntity implements Serializable {
    public String date;         // 日期
    public ArrayList<String> days;  // 天数的一个列表
    public ArrayList<PSchedulesListEntity> list;  // 课表列表
}
