/*
 * Serializable page of student course statistics rows with paging data.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

/**
 * Entity:学生课程统计列表数据
 */
public class PStatisticalStuCourseListEntity implements Serializable {
    public PPageEntity page;
    public List<PStatisticalStuCourseEntity> list;
}
