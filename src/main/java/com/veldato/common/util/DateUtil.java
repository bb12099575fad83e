/*
 * Parses a date-time string in the fixed pattern yyyy-MM-dd HH:mm:ss. It returns null for null
 * input, and logs and returns null for unparsable input.
 */
package com.veldato.common.util;

import com.veldato.common.log.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * 按 "yyyy-MM-dd HH:mm:ss" 解析，各字段可不补零，例如 "2016-3-7 9:5:0"。解析失败返回 null。
     */
    public static Date parseDate(String str) {
        if (str == null) {
            return null;
        }
        // A new SimpleDateFormat per call because instances are not thread-safe. It is lenient by
        // default, so out-of-range fields such as month 13 roll over instead of failing.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return format.parse(str);
        } catch (ParseException e) {
            LogUtils.logError("DateUtil", e);
            return null;
        }
    }
}
