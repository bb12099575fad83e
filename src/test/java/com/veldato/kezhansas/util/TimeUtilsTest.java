/*
 * Checks that TimeUtils.isTimeAfter is true only when the first time falls on a later day than the
 * second, whatever the clock times.
 */
package com.veldato.kezhansas.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    /** 学员预约回访时间（StudentActivity）：只有晚于今天的日期才算，当天晚些时候不算 */
    @Test
    public void isTimeAfterComparesDatesOnly() {
        String now = TimeUtils.formatMillis(1893456000000L, "yyyy-MM-dd HH:mm");
        // The first ten characters are the yyyy-MM-dd part, so this is 23:59 on the same day, in
        // the time zone formatMillis used.
        String laterToday = now.substring(0, 10) + " 23:59";
        String tomorrow = TimeUtils.formatMillis(1893456000000L + 24L * 3600 * 1000, "yyyy-MM-dd HH:mm");
        assertFalse(TimeUtils.isTimeAfter(laterToday, now));
        assertTrue(TimeUtils.isTimeAfter(tomorrow, now));
        assertFalse(TimeUtils.isTimeAfter(now, tomorrow));
    }
}
