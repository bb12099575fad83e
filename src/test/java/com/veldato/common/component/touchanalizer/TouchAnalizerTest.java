/*
 * Feeds MotionEvents to TouchAnalizer and records each behavior callback as its type plus the more
 * value in hex, so the assertions compare an ordered list of strings. One test checks that a press
 * released almost in place ends with SINGLE_CLICK. The other checks that a rightward drag reports
 * SLASH events and no click, and that the next tap is reported as a plain click again. JUnit
 * builds a new instance per test, so fired and analizer start fresh in each.
 */
package com.veldato.common.component.touchanalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TouchAnalizerTest {

    private final List<String> fired = new ArrayList<>();

    private final TouchAnalizer analizer = new TouchAnalizer(new TouchCallback() {
        @Override
        public boolean onBehavior(TouchAnalizer.BehaviorType type, float x, float y, int more) {
            // Hex output makes a value such as 0x20|6 read as "26".
            fired.add(type + ":" + Integer.toHexString(more));
            return true;
        }
    });

    /**
     * Wraps one event at fixed times 0 and returns whether the analizer handled it; the event is
     * recycled afterwards.
     */
    private boolean touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        boolean handled = analizer.onTouchEvent(event);
        event.recycle();
        return handled;
    }

    @Test
    public void tapFiresSingleClickOnRelease() {
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // Moving 2 px and 1 px still counts as a tap.
        assertTrue(touch(MotionEvent.ACTION_UP, 102, 101));
        assertEquals("[SLASH:15, SINGLE_CLICK:0]", fired.toString());
    }

    @Test
    public void rightSwipeFiresSlashAndNoClick() {
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // The first two moves return false: nothing has been reported yet.
        assertFalse(touch(MotionEvent.ACTION_MOVE, 140, 102));
        assertFalse(touch(MotionEvent.ACTION_MOVE, 180, 103));
        // 三段中有超过 2/3 朝右，认定为向右甩动 (0x20 | 6)
        assertTrue(touch(MotionEvent.ACTION_MOVE, 220, 105));
        assertTrue(touch(MotionEvent.ACTION_UP, 260, 106));
        assertEquals("[SLASH:15, SLASH:26, SLASH:46]", fired.toString());

        // 下一次点击不受上一次手势影响
        fired.clear();
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        touch(MotionEvent.ACTION_UP, 50, 50);
        assertEquals("[SLASH:15, SINGLE_CLICK:0]", fired.toString());
    }
}
