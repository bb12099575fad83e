/*
 * Checks a 1–12 month adapter's item count and labelled text. It then checks how a WheelView
 * holding that adapter treats out-of-range positions with cyclic mode off and on, recording each
 * change event.
 */
package com.veldato.kezhansas.component.datepicker.view;

import static org.junit.Assert.assertEquals;

import com.veldato.kezhansas.component.datepicker.adapter.NumericWheelAdapter2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    @Test
    public void monthWheelKeepsItsRangeAndWrapsOnlyWhenCyclic() {
        // The adapter maps position 0 to value 1, so position 11 holds the 12th value. setLabel
        // appends its suffix to each item's text, as in 1月.
        NumericWheelAdapter2 months = new NumericWheelAdapter2(RuntimeEnvironment.getApplication(), 1, 12);
        months.setLabel("月");
        assertEquals(12, months.getItemsCount());
        assertEquals("1月", months.getItemText(0));
        assertEquals("12月", months.getItemText(11));

        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setViewAdapter(months);
        final List<int[]> changes = new ArrayList<int[]>();
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView w, int oldValue, int newValue) {
                changes.add(new int[]{oldValue, newValue});
            }
        });

        wheel.setCurrentItem(12);          // past the end, not cyclic: ignored
        assertEquals(0, wheel.getCurrentItem());
        wheel.setCyclic(true);
        wheel.setCurrentItem(-1);          // one before the first wraps to the last
        assertEquals(11, wheel.getCurrentItem());
        // With 12 items, 13 wraps to 13 mod 12 = 1.
        wheel.setCurrentItem(13);
        assertEquals(1, wheel.getCurrentItem());
        // There are only two changes: the ignored call at 12 fired none, then 0→11 and 11→1.
        assertEquals(2, changes.size());
        assertEquals(0, changes.get(0)[0]);
        assertEquals(11, changes.get(0)[1]);
    }
}
