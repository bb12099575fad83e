package com.veldavia.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.veldato.common.app.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportCallbackLoggerTest {

    /** A send that succeeds deletes the events it carried; one saved while it was out stays for the next. */
    @Test
    public void successKeepsEventsSavedAfterTheSendWasLoaded() {
        shadowOf(Global.getLooper()).idle(); // the app's start, which opens the event store
        ReportSdk.logEvent("sent");
        int sent = ReportSdk.loadPendingReports().size();
        ReportSdk.logEvent("saved while sending");
        new ReportCallbackLogger().onSuccess();

        List<PReportEntity> left = ReportSdk.loadPendingReports();
        assertEquals(sent + " sent", 1, left.size());
        assertEquals("saved while sending", left.get(0).eventName);
        new ReportCallbackLogger().onSuccess();
    }
}
