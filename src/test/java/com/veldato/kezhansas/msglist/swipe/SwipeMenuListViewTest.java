/*
 * Checks that SwipeMenuListView wraps a plain adapter so each row comes back as a SwipeMenuLayout
 * whose swipe switch follows the row item's getIsEnable. It also checks that tapping the first
 * entry of an opened row's menu reaches the list's menu listener with the menu index and row
 * position.
 */
package com.veldato.kezhansas.msglist.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwipeMenuListViewTest {

    private String clicks = "";

    /**
     * A list item that sets its own swipe switch; Row(false) is the row that must not swipe even
     * though swiping is on for the list.
     */
    private static class Row implements SwipeEnableItem {
        private final boolean enable;

        Row(boolean enable) {
            this.enable = enable;
        }

        @Override
        public boolean getIsEnable() {
            return enable;
        }
    }

    @Test
    public void rowsSwipeUnlessTheirItemSaysNoAndMenuTapsReachTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        SwipeMenuListView list = new SwipeMenuListView(app);
        list.setSwipeEnabled(true);
        list.setAdapter(new ArrayAdapter<Row>(app, android.R.layout.simple_list_item_1,
                new Row[]{new Row(true), new Row(false)}));
        // getAdapter gives back the wrapper, not the ArrayAdapter that was set, and the wrapper's
        // getView returns the SwipeMenuLayout rows cast below.
        ListAdapter wrapped = list.getAdapter();
        SwipeMenuLayout first = (SwipeMenuLayout) wrapped.getView(0, null, new FrameLayout(app));
        SwipeMenuLayout second = (SwipeMenuLayout) wrapped.getView(1, null, new FrameLayout(app));
        assertTrue(first.getIsEnable());
        assertFalse(second.getIsEnable());

        // a listener that only overrides wxItemMenuClick(index, position) is reached too
        list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void wxItemMenuClick(int action, int position) {
                clicks += action + "@" + position;
            }
        });
        // The row is opened before its menu's child 0 is tapped. The tap is reported as action 0
        // at position 0, which the listener writes as "0@0".
        first.open();
        first.getMenuView().getChildAt(0).performClick();
        assertEquals("0@0", clicks);
        assertFalse(first.isOpen());     // false from the listener closes the menu
    }
}
