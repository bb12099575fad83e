package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entityv2.PCourseEntity;

/**
 * Implementers must handle create, update and delete notifications for a course entity.
 */
public interface CourseCallback2 {
    void onCourseCreated(PCourseEntity entity);
    void onCourseUpdated(PCourseEntity entity);
    void onCourseDeleted(PCourseEntity entity);
}
