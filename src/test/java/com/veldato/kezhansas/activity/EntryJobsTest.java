package com.veldato.kezhansas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.veldato.kezhansas.AppLauncher;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.UserSessionController;
import com.veldato.kezhansas.component.AddStudentEditText;
import com.veldato.kezhansas.component.InputEditTxt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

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

    /** Registers a new agency account from LoginPre as a user does; returns the register screen. */
    private RegisterActivity register(String tel) throws Exception {
        LoginPreActivity pre = Robolectric.buildActivity(LoginPreActivity.class).setup().get();
        pre.findViewById(R.id.btn_enter).performClick();
        RegisterActivity reg = (RegisterActivity) AppLauncher.start(shadowOf(pre).getNextStartedActivityForResult().intent);
        type(reg, R.id.input_tel, tel);
        reg.findViewById(R.id.input_verifycode).findViewById(R.id.btn_verifycode).performClick();
        assertTrue(AppLauncher.waitFor(() -> sms.containsKey(tel), 10000));
        type(reg, R.id.input_verifycode, sms.get(tel));
        type(reg, R.id.input_pwd, "abc123");
        reg.findViewById(R.id.btn_reg).performClick();
        assertTrue(AppLauncher.waitFor(() -> shadowOf(reg).peekNextStartedActivityForResult() != null, 10000));
        return reg;
    }

    /** Taps a form row as the user does: its text, or its info text where the row shows that. */
    private static void tapRow(Activity a, int row) {
        View edit = a.findViewById(row).findViewById(R.id.edit_info);
        (edit.getVisibility() == View.VISIBLE ? edit : a.findViewById(row).findViewById(R.id.text_info)).performClick();
    }

    /** Clicks the list row (or other clickable view) that shows the text. */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) p.getParent();
                    int pos = list.getPositionForView(p);
                    return list.performItemClick(p, pos, list.getItemIdAtPosition(pos));
                }
                if (p.hasOnClickListeners()) {
                    return p.performClick();
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void registerAnAgencyAccountWithTheSmsCode() throws Exception {
        RegisterActivity reg = register("13912345678");
        // from LoginPre the new account goes on to settle its agency data (J04), logged in
        assertEquals(SettledActivity.class.getName(),
                shadowOf(reg).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertTrue(AppLauncher.toast().contains(reg.getString(R.string.register_tips_succ)));
        assertTrue(UserSessionController.getInstance().isLoggedIn());
    }

    @Test
    public void settleTheNewAgency() throws Exception {
        RegisterActivity reg = register("13912345679");
        SettledActivity settled = (SettledActivity) AppLauncher.start(shadowOf(reg).getNextStartedActivityForResult().intent);
        tapRow(settled, R.id.item_agency_property);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_main).performClick();
        ((AddStudentEditText) settled.findViewById(R.id.item_agency_introduct)).setEditInfo("新苗艺术");
        ((AddStudentEditText) settled.findViewById(R.id.item_agency_fullname)).setEditInfo("新苗艺术培训学校");
        // main type: the train type picker (mode 3) returns the one picked
        tapRow(settled, R.id.item_agency_traintype);
        ShadowActivity.IntentForResult toType = shadowOf(settled).getNextStartedActivityForResult();
        Activity types = AppLauncher.start(toType.intent);
        AppLauncher.settle(1000);
        assertTrue(clickText(types.getWindow().getDecorView(), "舞蹈"));
        shadowOf(settled).receiveResult(toType.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        tapRow(settled, R.id.item_agency_city);
        ShadowDialog.getLatestDialog().findViewById(R.id.text_ok).performClick();
        tapRow(settled, R.id.item_agency_addr);
        ShadowActivity.IntentForResult toAddr = shadowOf(settled).getNextStartedActivityForResult();
        Activity addr = AppLauncher.start(toAddr.intent);
        ((EditText) addr.findViewById(R.id.edit_keyWord)).setText("广场");
        AppLauncher.settle(500);
        assertTrue(clickText(addr.getWindow().getDecorView(), "天安门广场"));
        shadowOf(settled).receiveResult(toAddr.intent, shadowOf(addr).getResultCode(), shadowOf(addr).getResultIntent());
        settled.findViewById(R.id.btn_ok).performClick();
        assertTrue(AppLauncher.toast().toString(), AppLauncher.waitFor(settled::isFinishing, 10000));
        assertTrue(AppLauncher.toast().contains("提交成功~"));
    }
}
