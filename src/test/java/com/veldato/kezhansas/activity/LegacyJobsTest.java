/*
 * Robolectric test of a to-do message list that no app screen starts. After logging in, the test
 * waits for the 完善机构资料 message to load, taps it, and checks that the detail screen it opens shows
 * both that title and the 请上传营业执照 text.
 */
package com.veldato.kezhansas.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.veldato.kezhansas.AppLauncher;
import com.veldato.kezhansas.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Legacy jobs nothing in the app starts, tested by their screens. The finance module
 * has its own screen tests.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyJobsTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        AppLauncher.login("13800000001", "123456");
    }

    @Test
    public void todoListOpensAMessage() throws Exception {
        Activity list = Robolectric.buildActivity(TodoMessageListActivity.class).setup().get();
        // The list loads its rows from the backend, so the text is polled for up to ten seconds
        // before any click.
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.texts(list).contains("完善机构资料"), 10000));
        assertTrue(AppLauncher.clickText(list.getWindow().getDecorView(), "完善机构资料"));
        // The tap only queues the detail intent, so the test starts it itself to build the screen.
        Activity info = AppLauncher.start(shadowOf(list).getNextStartedActivity());
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.texts(info).contains("请上传营业执照"), 10000));
        assertTrue(AppLauncher.texts(info).toString(), AppLauncher.texts(info).contains("完善机构资料"));
    }
}
