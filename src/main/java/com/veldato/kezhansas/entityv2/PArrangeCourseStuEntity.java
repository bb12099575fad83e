/*
 * Serializable wrapper holding the student list for a scheduled course.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

/**
 * 排课/课程表-学生信息
 */
public class PArrangeCourseStuEntity implements Serializable {
    public List<PArrangeCourseStuItemEntity> student;
}
