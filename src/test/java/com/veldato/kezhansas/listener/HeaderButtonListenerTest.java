/*
 * Calls HeaderButtonListener's generic click entry points on a subclass and checks which named
 * overrides each one reaches, in call order.
 */
package com.veldato.kezhansas.listener;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HeaderButtonListenerTest {

    /**
     * Each call appends to this string in order, and a new test instance starts it empty.
     */
    private String calls = "";

    @Test
    public void firedCallbacksReachTheNamesScreensOverride() {
        HeaderButtonListener listener = new HeaderButtonListener() {
            @Override
            public void onBackClick() {
                calls += "back,";
            }

            @Override
            public void onRightBtnClick() {
                calls += "clear,";
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                calls += "right,";
            }
        };
        listener.onLeftClick();
        listener.onRightClick();
        // onLeftClick reached onBackClick, and onRightExtraClick reached onRightBtnClick.
        listener.onRightExtraClick();
        // the right button's super call must not run the extra button's override
        assertEquals("back,right,clear,", calls);
    }
}
