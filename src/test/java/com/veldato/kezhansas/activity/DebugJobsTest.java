/*
 * Tests the app's debug screens one at a time under Robolectric: the developer dialog shown over
 * the About screen, the test launcher's buttons, and the HTTP log list with its detail screen.
 * Each test logs in during setUp, and the Backend rule is in place while it does. The dialog test
 * switches the HTTP engine pool's net type to 1. The pool is reached through getInstance, so
 * tearDown puts the net type back to 0 to keep later tests from starting on the switched server.
 */
package com.veldato.kezhansas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.veldato.common.cache.LogCache;
import com.veldato.common.entity.LogEntity;
import com.veldato.common.http.HttpEnginePool;
import com.veldato.kezhansas.AppLauncher;
import com.veldato.kezhansas.Backend;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.UserSessionController;
import com.veldato.kezhansas.activity.dialog.DevSelectDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Debug jobs. This build's LogUtils.isInfoEnabled() is false, so nothing in the app opens
 * them (the long-presses that show DevSelectDialog are not set, no HTTP log is written): each screen
 * is tested by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugJobsTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // The login gives the developer dialog a session to show and a session for the server
        // switch to clear.
        AppLauncher.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        // Runs after every test, not only the one that switches servers, so each test starts on
        // net type 0.
        HttpEnginePool.getInstance().setNetType(0);
    }

    @Test
    public void devDialogShowsTheSessionAndSwitchingServerLogsOut() {
        // The About screen serves only as the host activity the dialog is built on.
        Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        new DevSelectDialog(about, R.style.MyDialogBg).show();
        // The dialog was shown by hand just above, so the latest dialog is that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("当前环境是:正式环境", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        // Both ids come from the session that setUp's login created.
        assertEquals("用户ID:1 sid:1", ((TextView) dialog.findViewById(R.id.txt_id_user)).getText().toString());
        // One tap does four things, each checked below: it sets net type 1, logs out, starts the
        // pre-login screen and dismisses the dialog.
        AppLauncher.touch(dialog.findViewById(R.id.txt_dev));
        assertEquals(1, HttpEnginePool.getInstance().getNetType());
        assertFalse(UserSessionController.getInstance().isLoggedIn());
        // The start is read from the application's shadow, not from the About activity's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginPreActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void testLauncherStartsTheScreensItNames() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        // performClick calls the click listener directly, with no touch dispatch.
        test.findViewById(R.id.btn_newertask).performClick();
        // getNextStartedActivity removes the intent it returns, so the check after the second
        // click sees only the register start.
        assertEquals(NewerTaskActivity.class.getName(), shadowOf(test).getNextStartedActivity().getComponent().getClassName());
        test.findViewById(R.id.reg_btn_v2).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(test).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void httpLogListsTheRequestsAndShowsOne() throws Exception {
        LogEntity e = new LogEntity();
        e.url = "/public/login";
        e.req = "key:em val:13800000001";
        e.rsp = "{\"code\":0}";
        e.refer = "http://127.0.0.1";
        // The row is inserted directly because this build writes no HTTP log on its own.
        new LogCache().insert(e);
        LogActivity log = Robolectric.buildActivity(LogActivity.class).setup().get();
        // The list fills in asynchronously, so waitFor polls for the url for up to 5000 ms.
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.texts(log).contains("/public/login"), 5000));
        assertTrue(AppLauncher.clickText(log.getWindow().getDecorView(), "/public/login"));
        // The tap on the url records a start on the log activity, and that intent is started here
        // as the detail screen.
        Activity detail = AppLauncher.start(shadowOf(log).getNextStartedActivity());
        assertTrue(AppLauncher.texts(detail).contains("{\"code\":0}"));
    }
}
