/*
 * Checks that taps on the header's left and right areas reach whichever listener type is
 * installed. The HeaderButtonListener's named overrides are tried first, then an
 * IButtonClickListener that receives a button constant.
 */
package com.veldato.kezhansas.component;

import static org.junit.Assert.assertEquals;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.HeaderButtonListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeZhanHeaderTest {

    private String taps = "";

    @Test
    public void leftAndRightTapsReachTheScreensOverrides() {
        // Global.context is assigned before the header is constructed. The header itself is built
        // from the application context, not an activity.
        Global.context = RuntimeEnvironment.getApplication();
        KeZhanHeader header = new KeZhanHeader(RuntimeEnvironment.getApplication());
        header.setMode(2);
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onBackClick() {
                taps += "back,";
            }

            @Override
            public void onNext() {
                taps += "next,";
            }
        });
        header.findViewById(R.id.rela_left).performClick();
        header.findViewById(R.id.rela_right).performClick();
        assertEquals("back,next,", taps);

        final int[] types = new int[2];
        header.setIBtnListener(new KeZhanHeader.IButtonClickListener() {
            @Override
            public void onClick(int type) {
                // Each type is stored in its own slot, so the assertions below show that the left
                // tap delivered B_LEFT and the right tap B_RIGHT, not just that two taps arrived.
                types[type == KeZhanHeader.B_LEFT ? 0 : 1] = type;
            }
        });
        header.findViewById(R.id.rela_left).performClick();
        header.findViewById(R.id.rela_right).performClick();
        assertEquals(KeZhanHeader.B_LEFT, types[0]);
        assertEquals(KeZhanHeader.B_RIGHT, types[1]);
    }
}
