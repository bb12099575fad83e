/*
 * Serializable per-teacher summary that keeps class, student and course-hour counts as strings.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

public class PTeacherHourEntity implements Serializable{

    public String name;
    public String class_num;
    public String stu_num;
    public String course;
    public String arrange;
    public String finish;
    public String id;
    public String remain;

    /**
     * Nothing in this class sets the v-prefixed fields. They carry view state and a search time
     * range next to the server fields, plus per-class detail items.
     */
    public boolean vIsShow;
    public String  vName ;
    public String  vSearchStime;
    public String  vSearchEtime;
    public List<PTeacherHoursInfoItemEntity> vInfoList;

}
