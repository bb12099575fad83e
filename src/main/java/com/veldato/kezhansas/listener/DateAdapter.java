package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entity.VDateEntity;

/**
 * Optional hooks, empty by default: a year and month change, a selected date entity, and a range
 * passed as six separate start and end year, month and day strings.
 */
public abstract class DateAdapter {

    public void onDateChanged(int year, int month) {}
    public void onDateSelected(VDateEntity entity) {}

    public void onDateRangeChanged(String syear, String smon, String sday, String eyear, String emon, String eday) {}
}
