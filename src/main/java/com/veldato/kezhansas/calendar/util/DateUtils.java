/*
 * Converts between Calendar, Date, millis and strings for the calendar screens, mostly in the day
 * pattern. Parsing returns null on failure. The day-string helpers build on toDate and format, so
 * a string that cannot be parsed comes out as null or is handed back unchanged.
 */
package com.veldato.kezhansas.calendar.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 日历页用的日期工具，日期字符串统一为 yyyy-MM-dd。
 */
public class DateUtils {

    private static final String DAY_PATTERN = "yyyy-MM-dd";
    private static final String[] WEEKDAY_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** 日历格子的 tag：yyyy-MM-dd */
    public static String getTagTimeStr(Calendar calendar) {
        return format(calendar);
    }

    public static String format(Calendar calendar) {
        // A new SimpleDateFormat on each call means callers on different threads never share one,
        // since that class is not thread-safe. It uses the default locale and time zone.
        return new SimpleDateFormat(DAY_PATTERN).format(calendar.getTime());
    }

    /** yyyy-MM */
    public static String getMonthStr(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM").format(calendar.getTime());
    }

    /** 所在月的 1 号，yyyy-MM-dd */
    public static String getFirstDayOfMonth(Calendar calendar) {
        // Works on a clone so the caller's calendar keeps its day.
        Calendar first = (Calendar) calendar.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        return format(first);
    }

    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    public static String formatMillis(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** 解析失败返回 null */
    public static Date parseDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(date);
        } catch (ParseException e) {
            return null;
        } catch (NullPointerException e) {
            return null;
        }
    }

    /** yyyy-MM-dd 转为 Date，解析失败返回 null */
    public static Date toDate(String date) {
        return parseDate(date, DAY_PATTERN);
    }

    /** yyyy-MM-dd 加 days 天；无法解析时原样返回 */
    public static String addDays(String date, int days) {
        Date value = toDate(date);
        return value == null ? date : addDaysToDate(value, days);
    }

    public static String addDaysToDate(Date date, int days) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);
        return format(calendar);
    }

    /** 星期日 ... 星期六 */
    public static String getWeekdayName(Date date) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and subtracting 1 maps it into the
        // array; a Wednesday gives 4 - 1 = 3.
        return WEEKDAY_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** 无法解析或晚于今天的日期无效 */
    public static boolean isInvalidDate(String date) {
        Date value = toDate(date);
        // A parsed date falls at midnight, so today's date is before now and counts as valid,
        // while tomorrow's is after now and is invalid.
        return value == null || value.after(new Date());
    }
}
