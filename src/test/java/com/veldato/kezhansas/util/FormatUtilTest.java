/*
 * Checks FormatUtil's money strings, the time formats parseDate accepts and the weekday names it
 * uses.
 */
package com.veldato.kezhansas.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.veldato.kezhansas.entity.VDateEntity;

import org.junit.Test;

public class FormatUtilTest {

    @Test
    public void formatsMoneyWithGroupingAndTwoDecimals() {
        assertEquals("1,234,567.50", FormatUtil.formatMoney("1234567.5"));
        assertEquals("-50.00", FormatUtil.formatMoney("-50"));
        // FinanceHeader passes "" + null for a missing total
        assertEquals("0.00", FormatUtil.formatMoney("null"));
        // formatAmount keeps two decimals without grouping and returns text it cannot read as a
        // number unchanged.
        assertEquals("1234.50", FormatUtil.formatAmount("1234.5"));
        assertEquals("abc", FormatUtil.formatAmount("abc"));
    }

    @Test
    public void parsesRecordAndPickerTimes() {
        // Three input shapes are read: with seconds, dotted without zero padding, and date only.
        // Each getter writes its own format, and text matching none of the shapes gives null.
        VDateEntity d = FormatUtil.parseDate("2016-03-05 14:07:00");
        assertEquals("2016.3.5 14:07", d.getTime());
        assertEquals("2016-3-5 9:5:00", FormatUtil.parseDate("2016.3.5 9:05").getReqTime());
        assertEquals("2016-03-05 00:00", FormatUtil.parseDate("2016-03-05").getShowTime());
        assertNull(FormatUtil.parseDate("abc"));
        // getWeekDay counts Monday as 1 and Sunday as 7.
        assertEquals("日", FormatUtil.getWeekDay(7));
        assertEquals("一", FormatUtil.getWeekDay(1));
    }
}
