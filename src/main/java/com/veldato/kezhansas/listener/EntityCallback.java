package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entity.CalendarDay;

/**
 * One-method callback receiving the selected CalendarDay entity.
 */
public interface EntityCallback {
    void onEntitySelected(CalendarDay entity);
}
