/*
 * One class row of teacher hour detail: class and course names with student, arranged, finished
 * and remaining counts, all as strings.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PTeacherHoursInfoItemEntity implements Serializable {

    public String class_id;
    public String class_name;
    public String course_name;
    public String stu_num;
    public String arrange;
    public String finish;
    public String remain;

}
