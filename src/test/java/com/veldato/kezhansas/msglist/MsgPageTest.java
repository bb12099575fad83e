/*
 * Drives MsgPage under Robolectric with a three-row calendar adapter. One test reads the footer
 * state each finishing call leaves, one scrolls to the end to trigger paging, and one pulls down
 * to refresh. setUp turns on auto load-more and sets a listener that records every state passed to
 * onBottomClick. It also builds the footer view that the scroll and click steps act on.
 */
package com.veldato.kezhansas.msglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.AppLauncher;
import com.veldato.kezhansas.entity.CalendarDay;
import com.veldato.kezhansas.entityv2.PPageEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.CalendarItemView;
import com.veldato.kezhansas.msglist.listener.IRefreshListener;
import com.veldato.kezhansas.msglist.listener.ListActionListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MsgPageTest {

    private Application app;
    private MsgPage page;
    private BaseListAdapter<CalendarDay> adapter;
    private final List<Integer> loadMoreStates = new ArrayList<Integer>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Global.context = app;
        page = new MsgPage(app);
        page.setAutoLoadMore(true);
        page.setAutoloadItemCnt(3);
        page.setRefreshListener(new ListActionListener() {
            @Override
            public void onBottomClick(int state) {
                loadMoreStates.add(state);
            }
        });
        List<CalendarDay> days = new ArrayList<CalendarDay>();
        for (int i = 0; i < 3; i++) {
            days.add(new CalendarDay());
        }
        adapter = new BaseListAdapter<CalendarDay>(days) {
            @Override
            protected BaseItemView<CalendarDay> createItemView(CalendarDay day) {
                return new CalendarItemView(app);
            }
        };
        page.setListAdapter(adapter);
        // the footer row (position 3) is built the first time the list shows it
        adapter.getView(3, null, new FrameLayout(app));
    }

    @Test
    public void loadDoneNamesSetTheFooterStates() {
        // Each call is followed by a read of the footer state: setBottomState stores 1 as given,
        // and onLoadComplete(false) leaves 5. The footer is set back to 1 before
        // finishLoading(true), so the 3 comes from that call and not from the earlier 5.
        page.setBottomState(1);
        assertEquals(1, page.getCurrentFooterState());
        page.onLoadComplete(false);
        assertEquals(5, page.getCurrentFooterState());
        page.updateFooterState(1);
        page.finishLoading(true);
        assertEquals(3, page.getCurrentFooterState());
        page.completeLoadWithMore(true, false);
        assertEquals(2, page.getCurrentFooterState());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOnceAndNotPastTheLast() {
        // The arguments are first visible 0, visible count 4 and total 4, so all three rows and
        // the footer are on screen. The first call asks for the next page once and sets the footer
        // to 1.
        page.onScroll(page.getListView(), 0, 4, 4);
        page.onScroll(page.getListView(), 0, 4, 4);   // still loading: no second request
        assertEquals(1, loadMoreStates.size());
        assertEquals(1, page.getCurrentFooterState());

        // A page entity whose page equals its total marks the last page. Scrolling to the end then
        // sends no request and leaves footer state 2, the same state completeLoadWithMore(true,
        // false) gives.
        PPageEntity last = new PPageEntity();
        last.page = 2;
        last.total = 2;
        adapter.setPageEntity(last);
        page.onScroll(page.getListView(), 0, 4, 4);
        assertEquals(1, loadMoreStates.size());
        assertEquals(2, page.getCurrentFooterState());

        // a finger on the footer of the page shown on a screen still reaches the page's listener
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(page);
        // clickText returning true means the footer text was found and tapped; the tap is counted
        // as the second onBottomClick.
        assertTrue(AppLauncher.clickText(page, app.getString(com.veldato.kezhansas.R.string.msgitem_bottom_nomore)));
        assertEquals(2, loadMoreStates.size());
    }

    /**
     * Counts onPullToRefresh calls; JUnit makes a new test instance for each test, so it starts at
     * 0.
     */
    private int pulls;

    /**
     * Builds a single-pointer event at x 0 and height y and returns the page's onTouchEvent
     * result, true when the page takes the touch.
     */
    private boolean touch(int action, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, 0, y, 0);
        event.setLocation(0, y);
        return page.onTouchEvent(event);
    }

    @Test
    public void pullRefreshesOnceUntilTheRefreshIsDone() {
        page.setRefreshListener(new IRefreshListener() {
            @Override
            public void onPullToRefresh(int pageType) {
                pulls++;
            }

            @Override
            public void onLoadMore(int pageType) {
            }
        });
        touch(MotionEvent.ACTION_DOWN, 0);
        // A 2000-pixel drag downward followed by a release there; the test expects exactly one
        // onPullToRefresh from it.
        touch(MotionEvent.ACTION_MOVE, 2000);
        touch(MotionEvent.ACTION_UP, 2000);
        assertEquals(1, pulls);
        assertFalse(touch(MotionEvent.ACTION_DOWN, 0));   // refreshing: touches refused

        page.completeRefresh(true);
        // Runs the main-looper work queued up to 50 ms ahead before touches are tried again; the
        // press after it is expected to be accepted once the refresh is done.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(touch(MotionEvent.ACTION_DOWN, 0));
    }
}
