package com.veldato.kezhansas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.veldato.kezhansas.AppLauncher;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.UserSessionController;
import com.veldato.kezhansas.component.InputEditTxt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/** Entry and account jobs (jobs.md A): intro, register, settle in, reset password, activate. */
@RunWith(RobolectricTestRunner.class)
public class EntryJobsTest {
    private StubServer server;
    private String apiBase;
    /** The SMS codes the server sent, by phone, read from its log as the user reads the SMS. */
    private final Map<String, String> sms = new ConcurrentHashMap<>();
    private final Handler smsReader = new Handler() {
        @Override
        public void publish(LogRecord record) {
            Matcher m = Pattern.compile("SMS to (\\d+): 验证码 (\\d+)").matcher(String.valueOf(record.getMessage()));
            if (m.find()) {
                sms.put(m.group(1), m.group(2));
            }
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @Before
    public void startBackend() throws Exception {
        apiBase = System.getProperty("kezhansas.api.base");
        server = AppLauncher.startBackend();
        Logger.getLogger("stubserver").addHandler(smsReader);
    }

    @After
    public void stopBackend() {
        Logger.getLogger("stubserver").removeHandler(smsReader);
        System.setProperty("kezhansas.api.base", apiBase);
        server.stop();
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((InputEditTxt) a.findViewById(id)).setInputTxt(text);
    }

    @Test
    public void registerAnAgencyAccountWithTheSmsCode() throws Exception {
        LoginPreActivity pre = Robolectric.buildActivity(LoginPreActivity.class).setup().get();
        pre.findViewById(R.id.btn_enter).performClick();
        RegisterActivity reg = (RegisterActivity) AppLauncher.start(shadowOf(pre).getNextStartedActivityForResult().intent);
        String tel = "13912345678";
        type(reg, R.id.input_tel, tel);
        reg.findViewById(R.id.input_verifycode).findViewById(R.id.btn_verifycode).performClick();
        assertTrue(AppLauncher.waitFor(() -> sms.containsKey(tel), 10000));
        type(reg, R.id.input_verifycode, sms.get(tel));
        type(reg, R.id.input_pwd, "abc123");
        reg.findViewById(R.id.btn_reg).performClick();
        assertTrue(AppLauncher.waitFor(() -> shadowOf(reg).peekNextStartedActivityForResult() != null, 10000));
        // from LoginPre the new account goes on to settle its agency data (J04), logged in
        assertEquals(SettledActivity.class.getName(),
                shadowOf(reg).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertTrue(AppLauncher.toast().contains(reg.getString(R.string.register_tips_succ)));
        assertTrue(UserSessionController.getInstance().isLoggedIn());
    }
}
