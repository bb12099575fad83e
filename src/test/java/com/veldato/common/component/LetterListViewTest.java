/*
 * Feeds LetterListView a down, three moves and an up as MotionEvents, and records its listener
 * callbacks in order. It checks that the down reports the letter under the finger, that a move
 * reports only when the letter changes, that a position below the view maps to the last letter,
 * and that the up ends the touch.
 */
package com.veldato.common.component;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LetterListViewTest {

    @Test
    public void touchReportsLetterUnderFingerThenChangesThenEnd() {
        final List<String> calls = new ArrayList<>();
        LetterListView view = new LetterListView(RuntimeEnvironment.getApplication());
        view.setOnTouchingLetterChangedListener(new LetterListView.LetterTouchListener() {
            public void onLetterChanged(String letter) { calls.add("changed " + letter); }
            public void onLetterTouched(String letter) { calls.add("touched " + letter); }
            public void onTouchEnd() { calls.add("end"); }
        });
        // 26 个字母，每个 10 像素高
        view.layout(0, 0, 30, 260);

        // Pairs of action and y. y 5 is A, 15 is B, 18 is still B so nothing is reported, and 400
        // lies past the bottom and gives Z.
        float[][] moves = {{MotionEvent.ACTION_DOWN, 5}, {MotionEvent.ACTION_MOVE, 15},
                {MotionEvent.ACTION_MOVE, 18}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}};
        for (float[] m : moves) {
            // obtain(downTime, eventTime, action, x, y, metaState): x is fixed at 10 and the
            // action comes from the table as a float cast to int.
            MotionEvent e = MotionEvent.obtain(0, 0, (int) m[0], 10, m[1], 0);
            view.onTouchEvent(e);
            e.recycle();
        }
        assertEquals("[touched A, changed B, changed Z, end]", calls.toString());
    }
}
