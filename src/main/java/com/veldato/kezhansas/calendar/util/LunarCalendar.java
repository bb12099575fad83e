/*
 * Maps a Gregorian date to its Chinese lunar day and month names. toLunar sets an ICU
 * ChineseCalendar to the same instant, and the two public methods read its day or month and look
 * up the name in the arrays.
 */
package com.veldato.kezhansas.calendar.util;

import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;

/**
 * 公历日期对应的农历日、农历月名称(用 ICU 的农历计算)。
 */
public class LunarCalendar {

    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] NUMBERS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};

    private ChineseCalendar toLunar(int year, int month, int day) {
        ChineseCalendar lunar = new ChineseCalendar();
        // GregorianCalendar months are 0-based, hence month - 1 for callers passing 1 to 12.
        lunar.setTimeInMillis(new GregorianCalendar(year, month - 1, day).getTimeInMillis());
        return lunar;
    }

    /** 如 初一、十五、廿三、三十；month 从 1 开始 */
    public String getLunarDay(int year, int month, int day) {
        int lunarDay = toLunar(year, month, day).get(ChineseCalendar.DAY_OF_MONTH);
        // Days 10, 20 and 30 are handled first because the general rule would index NUMBERS at -1
        // for them.
        if (lunarDay == 10) {
            return "初十";
        } else if (lunarDay == 20) {
            return "二十";
        } else if (lunarDay == 30) {
            return "三十";
        }
        // The tens digit picks the prefix and the units digit picks the number: day 23 gives
        // DAY_TENS[2] + NUMBERS[2] = 廿三, and day 5 gives 初五.
        return DAY_TENS[lunarDay / 10] + NUMBERS[lunarDay % 10 - 1];
    }

    /** 如 正月、闰四月、腊月；month 从 1 开始 */
    public String getLunarMonth(int year, int month, int day) {
        ChineseCalendar lunar = toLunar(year, month, day);
        // ChineseCalendar.MONTH is 0-based, so 0 maps to 正 and 11 to 腊. A leap month keeps the
        // number of the month it repeats and gets the 闰 prefix when IS_LEAP_MONTH is 1.
        String name = MONTH_NAMES[lunar.get(ChineseCalendar.MONTH)] + "月";
        return lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" + name : name;
    }
}
