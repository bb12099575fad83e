/*
 * Parses two finance response bodies with plain JUnit and checks the display fields derived during
 * parsing. These are year headers in the yearly flow and day grouping in the record list.
 */
package com.veldato.kezhansas.http.rsp;

import static org.junit.Assert.assertEquals;

import com.veldato.kezhansas.entity.PFinItemEntity;

import org.json.JSONObject;
import org.junit.Test;

public class FinanceRspTest {

    @Test
    public void flowAllUnfoldsYearsIntoMonthRows() throws Exception {
        RspFlowAll rsp = new RspFlowAll();
        rsp.parseData(new JSONObject("{\"sum\":\"30\",\"list\":["
                + "{\"year\":2016,\"list\":[{\"month\":12,\"in\":10,\"out\":0,\"sum\":10},{\"month\":11,\"in\":5,\"out\":1,\"sum\":4}]},"
                + "{\"year\":2015,\"list\":[]},"
                + "{\"year\":2014,\"list\":[{\"month\":1,\"in\":16,\"out\":0,\"sum\":16}]}]}"), null, 0);
        // Years are flattened into one row per month: 2016 gives two rows, 2015's empty list gives
        // none and 2014 gives one, so there are three in total. The first row of each year is
        // marked isNewYear, and rows carry their year in vYear.
        assertEquals(3, rsp.data.vList.size());
        assertEquals(true, rsp.data.vList.get(0).isNewYear);
        assertEquals(false, rsp.data.vList.get(1).isNewYear);
        assertEquals(11, rsp.data.vList.get(1).month);
        assertEquals(2016, rsp.data.vList.get(1).vYear);
        assertEquals(true, rsp.data.vList.get(2).isNewYear);
        assertEquals(2014, rsp.data.vList.get(2).vYear);
    }

    @Test
    public void cntMarksFirstRecordOfEachDay() throws Exception {
        RspFinCnt rsp = new RspFinCnt();
        rsp.parseData(new JSONObject("{\"in\":\"80\",\"out\":\"-20\",\"list\":["
                + "{\"id\":1,\"amount\":50,\"time\":\"2016-03-05 10:00:00\"},"
                + "{\"id\":2,\"amount\":30,\"time\":\"2016-03-05 11:00:00\"},"
                + "{\"id\":3,\"amount\":-20,\"time\":\"2016-03-07 09:00:00\"}]}"), null, 0);
        // Records 1 and 2 share 2016-03-05, so only the first is isFirst and the second is marked
        // vIsContinue. Record 3 starts a new day. vDate is the day of the month, and vWeekData
        // counts Monday as 1 up to Saturday as 6.
        PFinItemEntity first = rsp.data.list.get(0), second = rsp.data.list.get(1), next = rsp.data.list.get(2);
        assertEquals(true, first.isFirst);
        assertEquals(false, second.isFirst);
        assertEquals(true, second.vIsContinue);
        assertEquals(true, next.isFirst);
        assertEquals(5, first.vDate);
        assertEquals(6, first.vWeekData);   // 2016-03-05 is a Saturday
        assertEquals(1, next.vWeekData);    // 2016-03-07 is a Monday
    }
}
