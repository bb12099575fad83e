/*
 * Serializable page of one student's course detail items, with the student's id, name and course
 * name plus paging data.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

/**
 * Entity:学生课程信息列表数据
 */
public class PStatisticalStuCourseInfoEntity implements Serializable {
    public String stu_id;
    public String stu_name;
    public String course_name;
    public PPageEntity page;
    public List<PStatisticalStuCourseInfoItemEntity> list;
}
