/*
 * Converts between epoch milliseconds, Date objects and date strings through SimpleDateFormat,
 * making a new formatter in most methods. Formatting goes through format and parsing through
 * parseDate. parseToMillis, and the parseDayMillis and isTimeAfter methods built on it, turn a
 * parse failure into the current time instead of throwing. toHourMinute and toDayString return ""
 * on failure. formatLastUpdated builds a display line from a timestamp by comparing calendar days.
 */
package com.veldato.kezhansas.util;

import android.text.TextUtils;

import com.veldato.common.log.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类
 * 
 */
public class TimeUtils {
    
    
    /**
     * These patterns have no zero padding, so 9:05 renders as 9点5分. DATE_FORMAT_MD likewise gives
     * month and day without leading zeros.
     */
    private static final SimpleDateFormat TIME_FORMAT_HM = new SimpleDateFormat("H点m分");
    private static final SimpleDateFormat DATE_FORMAT_MD = new SimpleDateFormat("M月d日");

    public static long toMillis(Date date) {
        return date.getTime();
    }
    
    public static String formatDay(long time) {
        return formatMillis(time, "yyyy-MM-dd");
    }

    public static String formatMillis(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    public static String format(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * Throws ParseException when the start of the text does not match. DateFormat.parse(String)
     * may stop before the end, so trailing text after the pattern is ignored.
     */
    public static Date parseDate(String date, String pattern) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.parse(date);
    }

    /**
     * Any ParseException is logged and the current time is returned instead, so this method never
     * throws for bad text.
     */
    public static long parseToMillis(String date, String pattern) {
        Date d = null;
        try {
            d = parseDate(date, pattern);
            LogUtils.logInfo("TTSY", "date=="+d.toString());
        } catch (ParseException e) {
            e.printStackTrace();
            LogUtils.logInfo("TTSY", "ParseException=="+e.getMessage());
        }
        if (d == null) {
            d = new Date();
        }
        return toMillis(d);
    }

    /**
     * The input must match yyyy-MM-dd HH:mm:ss. The result is the 24-hour HH:mm part, or "" when
     * parsing fails.
     */
    public static String toHourMinute(String dataTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
        String mdate = "";
        try {
            mdate = sdf2.format(sdf.parse(dataTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mdate;
    }


    /**
     * Same parse as toHourMinute, but returns only the yyyy-MM-dd part, or "" on failure.
     */
    public static String toDayString(String dataTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        String mdate = "";
        try {
            mdate = sdf2.format(sdf.parse(dataTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mdate;
    }

    /**
     * 时间转化为时间戳
     * @param dateTime
     * @return
     */
    public static long parseDayMillis(String dateTime) {
        // Parsing stops after the date pattern, so a value that also carries a time still yields
        // midnight of its day in the default time zone.
        return parseToMillis(dateTime, "yyyy-MM-dd");
    }


    /**
     * 从字符串中提取小时部分
     * @param input 输入格式为 "HH:mm" 的字符串
     * @return 提取的小时部分，例如用户输入时间为10:00则返回10
     */
    public static int parseHour(String input) {
        int result = 0;
        if (TextUtils.isEmpty(input)) {
            return result;
        }
        // Only the text before the first colon is read: "10:00" gives 10, while ":30" gives an
        // empty hour that fails to parse, so the result is 0.
        String hourStr = input.split(":")[0];
        try {
            result = Integer.valueOf(hourStr);
        } catch (Exception e) {
            LogUtils.logInfo("TimeUtils", "Exception=="+e);
        }
        LogUtils.logInfo("TimeUtils", "result=="+result);
        return result;
    }

    /**
     * 按日期比较，前者是否晚于后者
     * @param selectTime
     * @param zuiTime
     * @return
     */
    public static boolean isTimeAfter(String selectTime, String zuiTime) {
        // These two logs use the minute-level pattern only for output. The comparison below works
        // at day precision, so two times on the same day return false.
        LogUtils.logInfo("ttsy", "selectTime=="+parseToMillis(selectTime, "yyyy-MM-dd HH:mm"));
        LogUtils.logInfo("ttsy", "currentTime=="+parseToMillis(zuiTime, "yyyy-MM-dd HH:mm"));
        // 只比较日期部分的时间戳
        return parseDayMillis(selectTime) > parseDayMillis(zuiTime);
    }
    
    public static String formatLastUpdated(long time) {
        StringBuilder sb = new StringBuilder();
        sb.append("最后更新: ");

        if (time <= 0) {
            time = System.currentTimeMillis();
        }
        // delta comes from a second clock read, so time + delta is now and formatDay(time + delta)
        // is today's date. The branch therefore compares calendar days, not elapsed hours: a time
        // of 23:50 seen at 00:10 the next day shows the full date after only 20 minutes.
        long delta = System.currentTimeMillis() - time;
        // Only times on an earlier calendar day show the full date. A time of
        // 0 or less is treated as now, and future times also show 今天.
        if (delta > 0 && !formatDay(time).equals(formatDay(time + delta))) {// 超过一天
            sb.append(formatMillis(time, "yyyy-MM-dd HH:mm"));
        } else {
            sb.append("今天 " + formatMillis(time, "HH:mm"));
        }

        return sb.toString();
    }
}
