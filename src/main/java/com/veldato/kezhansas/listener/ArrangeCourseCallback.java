/*
 * Implementers must handle both a course entity being arranged and one being removed.
 */
package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entity.PArrangeCourseEntity;

public interface ArrangeCourseCallback {
    void onCourseArranged(PArrangeCourseEntity entity);
    void onCourseRemoved(PArrangeCourseEntity entity);
}
