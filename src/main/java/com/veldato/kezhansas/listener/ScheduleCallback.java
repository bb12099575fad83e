package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entityv2.PClassSignSchedule;

/**
 * One-method callback receiving the selected class sign schedule.
 */
public interface ScheduleCallback {
    void onScheduleSelected(PClassSignSchedule entity);
}
