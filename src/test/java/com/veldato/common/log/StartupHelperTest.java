/*
 * Checks that two calls to StartupHelper.init send exactly one launcher install-shortcut
 * broadcast, and that the shortcut launches the class of the activity passed in.
 */
package com.veldato.common.log;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.veldato.common.app.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartupHelperTest {

    @Test
    public void shortcutIsRequestedOnFirstStartOnly() {
        Global.context = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();

        StartupHelper.init(activity);
        // The repeated call must send no second broadcast, so the count stays at 1.
        StartupHelper.init(activity);

        // Robolectric records sent broadcasts on the application's shadow, in order.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", sent.get(0).getAction());
        // The shortcut's launch intent travels in EXTRA_SHORTCUT_INTENT.
        Intent launch = sent.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(Activity.class.getName(), launch.getComponent().getClassName());
    }
}
