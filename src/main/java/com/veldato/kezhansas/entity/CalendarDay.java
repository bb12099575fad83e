/*
 * Plain data for one month-grid cell. The flags are separate booleans, so one cell can be both
 * today and selected.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

/**
 * 月历上的一格：公历年月日(month 从 1 开始)、农历日名称和显示状态。
 */
public class CalendarDay implements Serializable {

    public int year;
    public int month;
    public int day;
    /** 格子上显示的公历日 */
    public int solarDay;
    /** 格子上显示的农历日，如 初一 */
    public String lunarDay;

    public boolean isCurrentMonth;
    public boolean isWeekend;
    public boolean isSelected;
    public boolean isToday;
}
