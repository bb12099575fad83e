/*
 * Checks lunar day and month names for known Gregorian dates, including a leap month and the
 * thirtieth day before a new year. Also checks DateUtils validation and day arithmetic.
 */
package com.veldato.kezhansas.calendar.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LunarCalendarTest {

    @Test
    public void namesLunarDaysAndLeapMonths() {
        LunarCalendar lunar = new LunarCalendar();
        assertEquals("初一", lunar.getLunarDay(2024, 2, 10));   // 2024 春节
        assertEquals("正月", lunar.getLunarMonth(2024, 2, 10));
        assertEquals("十五", lunar.getLunarDay(2024, 2, 24));
        assertEquals("闰二月", lunar.getLunarMonth(2023, 3, 22));
        // The day before Spring Festival 2024 is named 三十, so the lunar month that ends there has
        // thirty days.
        assertEquals("三十", lunar.getLunarDay(2024, 2, 9));
    }

    @Test
    public void futureOrUnreadableDatesAreInvalid() {
        assertTrue(DateUtils.isInvalidDate("2999-1-1"));
        assertTrue(DateUtils.isInvalidDate("abc"));
        assertEquals(false, DateUtils.isInvalidDate("2010-5-3"));
        // 2024 is a leap year, so 28 + 2 passes through the 29th and lands on March 1. The result
        // comes back zero-padded.
        assertEquals("2024-03-01", DateUtils.addDays("2024-02-28", 2));
    }
}
