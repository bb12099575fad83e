/*
 * Checks that a tap on the view reaches its listener only in the error and blank states. Both
 * listener interfaces, with onRetry and with onClick, are called.
 */
package com.veldato.kezhansas.component;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlankEmptyViewTest {

    /**
     * Each test method runs on a new instance, so this counter starts at zero in both tests.
     */
    private int retries;

    @Test
    public void onlyErrorAndEmptyStatesHandTheTapToTheListener() {
        BlankEmptyView view = new BlankEmptyView(RuntimeEnvironment.getApplication());
        view.setBlankListener(new BlankEmptyView.BlankListener() {
            @Override
            public void onRetry() {
                retries++;
            }
        });

        view.showLoading();
        view.performClick();
        assertEquals(0, retries);

        view.showLoadFailed();
        assertEquals(BlankEmptyView.STATE_ERROR, view.getState());
        view.performClick();
        assertEquals(1, retries);

        // stopLoading hides the view as GONE. The count stays at 1, so a tap after loading ends is
        // not passed on.
        view.stopLoading();
        assertEquals(View.GONE, view.getVisibility());
        view.performClick();
        assertEquals(1, retries);
    }

    @Test
    public void clickListenerNamedOnClickIsReachedToo() {
        BlankEmptyView view = new BlankEmptyView(RuntimeEnvironment.getApplication());
        view.setBlankListener(new BlankEmptyView.IBlankClickListener() {
            @Override
            public void onClick() {
                retries++;
            }
        });
        view.showBlank();
        view.performClick();
        assertEquals(1, retries);
    }
}
