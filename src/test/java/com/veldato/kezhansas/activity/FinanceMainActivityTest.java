/*
 * Robolectric tests of the finance home screen, run with a paused main looper so that work posted
 * to it only runs when a test idles or settles it. One test follows the 本周 entry into the week
 * screen and turns its totals pager with a drag. The other serves a canned summary from a
 * recording server and checks the header values, the empty view and the period list built from
 * that reply.
 */
package com.veldato.kezhansas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.veldato.kezhansas.AppLauncher;
import com.veldato.kezhansas.Backend;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.RecordingServer;
import com.veldato.kezhansas.entity.PFinDateItemEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * 财务首页：概况经 HttpRequests 从本机 127.0.0.1 取回，列表按 周、月、年 排，缺的周期不显示。
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FinanceMainActivityTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * 本周 opens the week's flows (with none, the list says 暂无收支记录); a finger swiping the week totals in its
     * header turns them to the next week.
     */
    @Test
    public void aFingerTurnsTheWeekTotals() throws Exception {
        AppLauncher.login("13800000001", "123456");
        Activity main = Robolectric.buildActivity(FinanceMainActivity.class).setup().get();
        // The label only appears once the summary has loaded, so the click is retried for up to
        // five seconds; clickText reports whether it hit a view with that text.
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.clickText(main.getWindow().getDecorView(), "本周"), 5000));
        // The tap queues the week screen as a start for result, and starting that intent builds
        // the screen for real.
        Activity week = AppLauncher.start(shadowOf(main).getNextStartedActivityForResult().intent);
        AppLauncher.settle(800);
        ViewPager totals = week.findViewById(R.id.viewpager);
        // The pager opens on page 2, and dragging left by half its width turns it one page
        // forward, from 2 to 3.
        assertEquals(2, totals.getCurrentItem());
        assertNotNull(AppLauncher.visibleLabel(week.getWindow().getDecorView(), "暂无收支记录"));
        AppLauncher.drag(totals, -totals.getWidth() / 2f, 0);
        AppLauncher.settle(500);
        assertEquals(3, totals.getCurrentItem());
    }

    @Test
    public void summaryFillsHeaderAndPeriodList() throws Exception {
        // The reply has week and year blocks but no month, so the list should hold two periods;
        // top-level in and out come as strings while the blocks carry numbers.
        RecordingServer server = RecordingServer.start().reply("/app/finance/summary",
                "{\"code\":10000,\"data\":{\"in\":\"1200\",\"out\":\"-200\",\"account\":1000,"
                        + "\"year\":{\"in\":1200,\"out\":-200,\"sum\":1000},"
                        + "\"week\":{\"in\":300,\"out\":-50,\"sum\":250},"
                        + "\"last\":{\"id\":9,\"type_name\":\"学费\",\"amount\":300,\"time\":\"2016-03-05 10:00:00\"}}}");
        try {
            FinanceMainActivity activity = Robolectric.buildActivity(FinanceMainActivity.class).setup().get();
            // With the looper paused, the response callback only runs when the main looper is
            // idled, so this polls up to 500 times with 20 ms sleeps, about ten seconds, until
            // summaryResponse is set.
            for (int i = 0; i < 500 && activity.summaryResponse == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }

            // A non-null record proves the screen really sent the summary request.
            assertNotNull(server.fields("/app/finance/summary"));
            assertEquals(1000.0, activity.summaryResponse.data.account, 0);
            assertEquals("学费", activity.summaryResponse.data.last.type_name);
            assertEquals(View.GONE, activity.emptyView.getVisibility());
            assertEquals(2, activity.adapter.getData().size());
            // The week comes first with vType 3 and sum 250 (300 in plus -50 out), and the year is
            // last with vType 1; the missing month leaves no row.
            PFinDateItemEntity week = activity.adapter.getData().get(0);
            assertEquals(3, week.vType);
            assertEquals(250.0, week.sum, 0);
            assertEquals(1, activity.adapter.getData().get(1).vType);
        } finally {
            // Stopping in finally releases the server even when an assertion fails, so later tests
            // can start their own.
            server.stop();
        }
    }
}
