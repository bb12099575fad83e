/*
 * Checks CalendarUtils month lengths under the leap-year rule and the shape of the month grid
 * built for a leap-year February.
 */
package com.veldato.kezhansas.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veldato.kezhansas.entity.CalendarDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarUtilsTest {

    /** 月历格子：周日开头，用上下月补满整周；闰年二月 29 天 */
    @Test
    public void monthGridFillsWholeWeeks() {
        assertEquals(29, CalendarUtils.getInstance().getDaysOfMonth(CalendarUtils.isLeapYear(2024), 2));
        // 1900 is divisible by 100 but not by 400, so its February has no 29th day.
        assertEquals(28, CalendarUtils.getInstance().getDaysOfMonth(CalendarUtils.isLeapYear(1900), 2));

        // Four days of the previous month (28 to 31) fill cells 0 to 3, and the 29 days fill cells
        // 4 to 32. Two days of the next month close the fifth week, giving 35 cells.
        List<CalendarDay> days = CalendarUtils.getInstance().getMonthDays(2024, 2);
        assertEquals(35, days.size());
        CalendarDay first = days.get(0);
        assertEquals(1, first.month);
        assertEquals(28, first.day);
        assertFalse(first.isCurrentMonth);
        assertTrue(first.isWeekend);
        CalendarDay leapDay = days.get(32);
        assertEquals(2, leapDay.month);
        assertEquals(29, leapDay.day);
        assertTrue(leapDay.isCurrentMonth);
        assertEquals(3, days.get(34).month);
    }
}
