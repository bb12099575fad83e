/*
 * Builds month grids for a calendar view. getMonthDays finds how many days of the previous month
 * fill the first week, rounds the cell count up to whole Sunday-first weeks, and walks a Calendar
 * day by day. Each cell gets its date, lunar text, and its current-month, weekend and today flags.
 * Month lengths come from a fixed table plus the leap-year rule, and months are 1-based
 * throughout.
 */
package com.veldato.kezhansas.util;

import com.veldato.kezhansas.calendar.util.LunarCalendar;
import com.veldato.kezhansas.entity.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 日历计算：闰年、每月天数、一个月的日历格子。月份都从 1 开始。
 */
public class CalendarUtils {

    /**
     * Lengths for January to December, indexed by month-1. February's 28 is replaced by 29 in leap
     * years.
     */
    private static final int[] DAYS_OF_MONTH = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    private static CalendarUtils instance;

    public static CalendarUtils getInstance() {
        if (instance == null) {
            instance = new CalendarUtils();
        }
        return instance;
    }

    public static boolean isLeapYear(int year) {
        // Gregorian rule: 2024 is a leap year, 1900 is not (divisible by 100), and 2000 is
        // (divisible by 400).
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /** 某月天数，闰年二月 29 天 */
    public int getDaysOfMonth(boolean isLeapYear, int month) {
        if (month == 2 && isLeapYear) {
            return 29;
        }
        // A month outside 1..12 throws ArrayIndexOutOfBoundsException.
        return DAYS_OF_MONTH[month - 1];
    }

    /**
     * 一个月的日历格子，按周排（周日开头），前后用上月和下月的日子补满整周。
     */
    public ArrayList<CalendarDay> getMonthDays(int year, int month) {
        ArrayList<CalendarDay> days = new ArrayList<CalendarDay>();
        Calendar today = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        // Clearing first drops the current time fields, so the grid's first cell starts at
        // midnight of the 1st.
        cal.clear();
        cal.set(year, month - 1, 1);
        // Number of cells before the 1st in its week. A month starting on Wednesday gives
        // DAY_OF_WEEK 4 minus 1, so 3.
        int lead = cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int total = lead + getDaysOfMonth(isLeapYear(year), month);
        // Rounds up to whole weeks. With lead 3 and 31 days the total is 34, and (34+6)/7*7 gives
        // 35 cells, or 5 weeks.
        int cells = (total + 6) / 7 * 7;
        // Steps back to the Sunday that opens the first row; cells before the 1st belong to the
        // previous month.
        cal.add(Calendar.DAY_OF_MONTH, -lead);
        for (int i = 0; i < cells; i++) {
            CalendarDay day = new CalendarDay();
            day.year = cal.get(Calendar.YEAR);
            day.month = cal.get(Calendar.MONTH) + 1;
            day.day = cal.get(Calendar.DAY_OF_MONTH);
            day.solarDay = day.day;
            day.lunarDay = lunarText(day.year, day.month, day.day);
            day.isCurrentMonth = day.month == month;
            int week = cal.get(Calendar.DAY_OF_WEEK);
            day.isWeekend = week == Calendar.SATURDAY || week == Calendar.SUNDAY;
            // Year plus day-of-year matches the date only, so the time of day in both calendars
            // does not matter.
            day.isToday = day.year == today.get(Calendar.YEAR)
                    && cal.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
            days.add(day);
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** 农历日，初一显示农历月份；算不出时为空 */
    private String lunarText(int year, int month, int day) {
        try {
            String text = new LunarCalendar().getLunarDay(year, month, day);
            // On the first day of a lunar month the cell shows the lunar month's name instead of
            // the day.
            if ("初一".equals(text)) {
                text = new LunarCalendar().getLunarMonth(year, month, day);
            }
            return text;
        } catch (Exception e) {
            return "";
        }
    }
}
