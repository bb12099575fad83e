package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entityv2.PTeacherHourEntity;

/**
 * One-method callback passing a teacher hour entity and whether it is enabled.
 */
public interface TeacherHourCallback {
    void onHourChanged(PTeacherHourEntity entity, boolean enabled);
}
