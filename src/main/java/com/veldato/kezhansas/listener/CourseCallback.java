package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entityv2.PCourseEntity;

/**
 * Implementers must handle both selection and change of a course entity.
 */
public interface CourseCallback {
    void onCourseSelected(PCourseEntity entity);
    void onCourseChanged(PCourseEntity entity);
}
