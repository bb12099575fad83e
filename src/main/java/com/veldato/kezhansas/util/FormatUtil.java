/*
 * Formats money, day numbers and weekday names, and parses date-time text into VDateEntity.
 * formatMoney and formatAmount share format, which parses the string as a double and formats it
 * with US symbols, so output always uses a comma for grouping and a dot for decimals whatever the
 * device locale. The two differ only in pattern and in what they return for text that is not a
 * number. parseDate splits on every run of non-digits, so dash, dot, space and colon separators
 * are all accepted.
 */
package com.veldato.kezhansas.util;

import com.veldato.kezhansas.entity.VDateEntity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 财务金额、日期的显示格式
 */
public class FormatUtil {

    /**
     * Index 0 is Sunday, matching getWeekDay's modulo.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * 金额加千分位，保留两位小数：1234.5 -> 1,234.50；非数字(如 "null")按 0 显示
     */
    public static String formatMoney(String money) {
        return format(money, "#,##0.00", "0.00");
    }

    /**
     * 金额保留两位小数：1234.5 -> 1234.50；非数字原样返回
     */
    public static String formatAmount(String amount) {
        return format(amount, "0.00", amount);
    }

    private static String format(String value, String pattern, String fallback) {
        double d;
        try {
            // A null value throws NullPointerException at trim, which the RuntimeException catch
            // also turns into the fallback.
            d = Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US)).format(d);
    }

    /**
     * 日期两位显示：5 -> "05"；没有日期(<=0)为空串
     */
    public static String formatDate(int date) {
        if (date <= 0) {
            return "";
        }
        return date < 10 ? "0" + date : "" + date;
    }

    /**
     * 1-6 为周一至周六，7 和 0 为周日
     */
    public static String getWeekDay(int day) {
        // The double modulo keeps negatives in range: 7 gives 0, "日"; -1 gives 6, "六".
        return WEEK_DAYS[((day % 7) + 7) % 7];
    }

    /**
     * 解析 "2016-03-05 14:30:00"、"2016-03-05 14:30"、"2016-03-05"、"2016.3.5 14:30"；
     * 没有时分的为 0 点。无法解析时返回 null
     */
    public static VDateEntity parseDate(String time) {
        if (time == null) {
            return null;
        }
        // "2016.3.5 14:30" splits into [2016, 3, 5, 14, 30]. Text starting with a non-digit gives
        // an empty first part, rejected below.
        String[] parts = time.trim().split("[^0-9]+");
        if (parts.length < 3 || parts[0].length() == 0) {
            return null;
        }
        VDateEntity entity = new VDateEntity();
        entity.year = Integer.parseInt(parts[0]);
        entity.month = Integer.parseInt(parts[1]);
        entity.date = Integer.parseInt(parts[2]);
        entity.hour = parts.length > 3 ? Integer.parseInt(parts[3]) : 0;
        entity.minute = parts.length > 4 ? Integer.parseInt(parts[4]) : 0;
        return entity;
    }
}
