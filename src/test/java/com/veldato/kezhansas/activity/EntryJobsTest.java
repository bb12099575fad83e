/*
 * Robolectric tests that drive the app's entry and account screens the way a user does: by typing
 * into inputs, clicking, and passing each started screen's result back to its caller by hand.
 * While each test runs, a log handler on the stub server's logger reads the SMS codes and captcha
 * text it logs, so the tests can answer those prompts. The shared helpers cover the repeated
 * steps: asking for an SMS code, taking the log-in offer for a known phone, registering, tapping
 * form rows and adding album photos. Each test starts the screen it needs directly or through
 * TestActivity, then checks toasts, finishing state, result codes or the extras sent onward.
 */
package com.veldato.kezhansas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import android.support.v4.view.ViewPager;

import com.veldato.kezhansas.AppLauncher;
import com.veldato.kezhansas.Backend;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.RetryCounter;
import com.veldato.kezhansas.activity.dialog.ConfirmDialog;
import com.veldato.kezhansas.account.UserSessionController;
import com.veldato.kezhansas.component.AddStudentEditText;
import com.veldato.kezhansas.account.CityListController;
import com.veldato.kezhansas.entity.VAblumItemEntity;
import com.veldato.kezhansas.entity.VSchoolInfoEntity;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.component.InputEditTxt;
import com.veldato.kezhansas.component.datepicker.view.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/** Entry and account jobs: intro, register, settle in, reset password, activate. */
@RunWith(RobolectricTestRunner.class)
public class EntryJobsTest {
    /**
     * A JUnit rule, so it wraps every test method; the stub server it provides is the source of
     * the log lines the handler below reads.
     */
    @Rule
    public final Backend backend = new Backend();
    /** The SMS codes the server sent, by phone, read from its log as the user reads the SMS. */
    private final Map<String, String> sms = new ConcurrentHashMap<>();
    /** The text of the latest captcha image the server drew, as the user reads it off the screen. */
    private volatile String captcha;
    /**
     * Checks every record from the stub server's logger against two independent patterns, so one
     * message could fill both. A later SMS to the same phone replaces the earlier code, and only
     * the newest captcha is kept.
     */
    private final Handler smsReader = new Handler() {
        @Override
        public void publish(LogRecord record) {
            // String.valueOf turns a null message into "null", which matches nothing, so records
            // without text are skipped. For example, "SMS to 13912345678: 验证码 4821" stores 4821
            // under 13912345678.
            Matcher m = Pattern.compile("SMS to (\\d+): 验证码 (\\d+)").matcher(String.valueOf(record.getMessage()));
            if (m.find()) {
                sms.put(m.group(1), m.group(2));
            }
            // \w matches only ASCII letters, digits and underscores here, so "captcha img = Ab12"
            // sets captcha to Ab12, while text in other scripts would not be captured.
            m = Pattern.compile("captcha \\w+ = (\\w+)").matcher(String.valueOf(record.getMessage()));
            if (m.find()) {
                captcha = m.group(1);
            }
        }

        // Records are consumed as they are published and nothing is buffered, so there is nothing
        // to flush.
        @Override
        public void flush() {
        }

        // The handler holds no resources, so closing has nothing to release.
        @Override
        public void close() {
        }
    };

    /**
     * The handler must be attached before any screen asks the server for a code; otherwise the SMS
     * and captcha lines would go by unread.
     */
    @Before
    public void setUp() throws Exception {
        Logger.getLogger("stubserver").addHandler(smsReader);
        // the SMS retry count lives as long as the app's process: each test starts as a fresh app
        Field counter = RetryCounter.class.getDeclaredField("instance");
        // getDeclaredField can return a non-public field, and setting one through reflection needs
        // this call first.
        counter.setAccessible(true);
        // The target is null because the field is static. Clearing it stops a count left over from
        // an earlier test from being reused.
        counter.set(null, null);
    }

    @After
    public void tearDown() {
        // The logger is shared across the JVM, so a handler left attached would keep filling the
        // maps of finished test instances and pile up with every test.
        Logger.getLogger("stubserver").removeHandler(smsReader);
    }

    /**
     * The view under the id must be an InputEditTxt; any other view type fails with a
     * ClassCastException.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((InputEditTxt) a.findViewById(id)).setInputTxt(text);
    }

    /**
     * Asks for the SMS code as the user does (typing the captcha first where the screen shows it)
     * and reads it from the SMS.
     */
    private String smsCode(Activity a, String tel, int captchaInput, int codeInput) throws Exception {
        // Only a visible captcha row is filled. Each test instance starts with captcha null, so
        // the wait lasts until the server has drawn at least one image in this test.
        if (a.findViewById(captchaInput).getVisibility() == View.VISIBLE) {
            assertTrue(AppLauncher.waitFor(() -> captcha != null, 10000));
            type(a, captchaInput, captcha);
        }
        // Each code input has its own send button nested inside it, so the lookup is scoped to
        // that input rather than done on the whole screen.
        a.findViewById(codeInput).findViewById(R.id.btn_verifycode).performClick();
        // The toast is used as the failure message, so if no SMS arrives within the 10000 limit
        // the report shows what the screen said instead.
        assertTrue(AppLauncher.toast().toString(), AppLauncher.waitFor(() -> sms.containsKey(tel), 10000));
        // Returns the newest code the handler recorded for this exact phone string.
        return sms.get(tel);
    }

    /**
     * Opens the screen (register or activate) with the caller's button; for a phone that already has an account the
     * SMS code is refused and the screen offers the login: the user takes it (去登录), and its result goes back.
     */
    private static void takeTheLoginOffer(Activity caller, int open, int telInput, int codeInput, String tel)
            throws InterruptedException {
        // No captcha is typed here: the test expects the server to refuse the code request for an
        // existing phone and the screen to answer with a ConfirmDialog.
        caller.findViewById(open).performClick();
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        Activity screen = AppLauncher.start(started.intent);
        type(screen, telInput, tel);
        screen.findViewById(codeInput).findViewById(R.id.btn_verifycode).performClick();
        assertTrue(AppLauncher.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog, 10000));
        // Clicking the dialog's OK button is the 去登录 choice; it must make the screen finish with a
        // result, as checked next.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_upgrade_btn_ok).performClick();
        assertTrue(screen.isFinishing());
        // Robolectric does not pass results between activities on its own, so the screen's result
        // code and intent are handed to the caller manually, using the intent that started it.
        shadowOf(caller).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Registers a new agency account from LoginPre as a user does; returns the register screen. */
    private RegisterActivity register(String tel) throws Exception {
        // setup() takes the activity through create, start and resume, so its views can be clicked
        // at once.
        LoginPreActivity pre = Robolectric.buildActivity(LoginPreActivity.class).setup().get();
        pre.findViewById(R.id.btn_enter).performClick();
        // The register screen is started for result, so its result can later be delivered back to
        // LoginPre.
        RegisterActivity reg = (RegisterActivity) AppLauncher.start(shadowOf(pre).getNextStartedActivityForResult().intent);
        type(reg, R.id.input_tel, tel);
        // On this screen the captcha input is input_imgverify and the SMS code goes into
        // input_verifycode.
        type(reg, R.id.input_verifycode, smsCode(reg, tel, R.id.input_imgverify, R.id.input_verifycode));
        type(reg, R.id.input_pwd, "abc123");
        reg.findViewById(R.id.btn_reg).performClick();
        // Peeking leaves the started intent in the queue, so callers can still take it with
        // getNextStartedActivityForResult.
        assertTrue(AppLauncher.waitFor(() -> shadowOf(reg).peekNextStartedActivityForResult() != null, 10000));
        return reg;
    }

    /** Taps a form row as the user does: its text, or its info text where the row shows that. */
    private static void tapRow(Activity a, int row) {
        // The row shows either an editable field or a plain info text; whichever of the two is
        // visible receives the touch.
        View edit = a.findViewById(row).findViewById(R.id.edit_info);
        AppLauncher.touch(edit.getVisibility() == View.VISIBLE ? edit : a.findViewById(row).findViewById(R.id.text_info));
    }

    @Test
    public void registerAnAgencyAccountWithTheSmsCode() throws Exception {
        // Each registering test uses its own phone, so an account made by one test cannot turn
        // into the login offer in another.
        RegisterActivity reg = register("13912345678");
        // from LoginPre the new account goes on to settle its agency data, logged in
        assertEquals(SettledActivity.class.getName(),
                shadowOf(reg).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The success toast is looked for within the toasts shown, not compared to a single
        // message.
        assertTrue(AppLauncher.toast().contains(reg.getString(R.string.register_tips_succ)));
        assertTrue(UserSessionController.getInstance().isLoggedIn());
    }

    @Test
    public void registeredPhoneIsOfferedTheLogin() throws Exception {
        LoginPreActivity pre = Robolectric.buildActivity(LoginPreActivity.class).setup().get();
        // The test expects this phone to exist on the stub server, which is why the code request
        // is refused.
        takeTheLoginOffer(pre, R.id.btn_enter, R.id.input_tel, R.id.input_verifycode, "13800000002");
        // back on LoginPre the user goes on to log in
        assertEquals(LoginActivity.class.getName(),
                shadowOf(pre).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void settleTheNewAgency() throws Exception {
        RegisterActivity reg = register("13912345679");
        SettledActivity settled = (SettledActivity) AppLauncher.start(shadowOf(reg).getNextStartedActivityForResult().intent);
        // The property row opens a dialog; btn_main picks its main choice.
        tapRow(settled, R.id.item_agency_property);
        AppLauncher.touch(ShadowDialog.getLatestDialog().findViewById(R.id.btn_main));
        ((AddStudentEditText) settled.findViewById(R.id.item_agency_introduct)).setEditInfo("新苗艺术");
        ((AddStudentEditText) settled.findViewById(R.id.item_agency_fullname)).setEditInfo("新苗艺术培训学校");
        // main type: the train type picker (mode 3) returns the one picked
        tapRow(settled, R.id.item_agency_traintype);
        // The train type picker follows the same pattern as the other pickers: start it, choose in
        // it, then deliver its result back to the form by hand.
        ShadowActivity.IntentForResult toType = shadowOf(settled).getNextStartedActivityForResult();
        Activity types = AppLauncher.start(toType.intent);
        // Gives the picker time to fill its list before its items are searched by text.
        AppLauncher.settle(1000);
        assertTrue(AppLauncher.clickText(types.getWindow().getDecorView(), "舞蹈"));
        shadowOf(settled).receiveResult(toType.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        tapRow(settled, R.id.item_agency_city);
        // Confirms the city dialog with whatever it shows by default, so the test does not choose
        // a particular city.
        AppLauncher.touch(ShadowDialog.getLatestDialog().findViewById(R.id.text_ok));
        // the phone turns: the form is made again and keeps what was picked and typed
        String city = ((AddStudentEditText) settled.findViewById(R.id.item_agency_city)).getEditInfo();
        // Turning replaces the activity, so the variable is pointed at the new instance; the old
        // one no longer reflects what is on screen.
        settled = (SettledActivity) AppLauncher.turned(settled);
        assertTrue(AppLauncher.texts(settled).toString(), AppLauncher.texts(settled).containsAll(Arrays.asList("舞蹈", "新苗艺术", "新苗艺术培训学校", city)));
        tapRow(settled, R.id.item_agency_addr);
        ShadowActivity.IntentForResult toAddr = shadowOf(settled).getNextStartedActivityForResult();
        Activity addr = AppLauncher.start(toAddr.intent);
        ((EditText) addr.findViewById(R.id.edit_keyWord)).setText("广场");
        AppLauncher.settle(500);
        assertTrue(AppLauncher.clickText(addr.getWindow().getDecorView(), "天安门广场"));
        shadowOf(settled).receiveResult(toAddr.intent, shadowOf(addr).getResultCode(), shadowOf(addr).getResultIntent());
        settled.findViewById(R.id.btn_ok).performClick();
        // The form finishes only after the server accepts the submission, so finishing shows that
        // the upload succeeded.
        assertTrue(AppLauncher.toast().toString(), AppLauncher.waitFor(settled::isFinishing, 10000));
        assertTrue(AppLauncher.toast().contains("提交成功~"));
    }

    @Test
    public void resetAForgottenPasswordAndLogInWithIt() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txt_pwd_forget).performClick();
        ShadowActivity.IntentForResult toRePwd = shadowOf(login).getNextStartedActivityForResult();
        RePwdActivity rePwd = (RePwdActivity) AppLauncher.start(toRePwd.intent);
        String tel = "13800000002";
        type(rePwd, R.id.edit_tel, tel);
        // Here the captcha row is input_verifycode and the code row is edit_code, which is why the
        // ids passed in differ from the register screen's.
        type(rePwd, R.id.edit_code, smsCode(rePwd, tel, R.id.input_verifycode, R.id.edit_code));
        rePwd.findViewById(R.id.btn_next).performClick();
        // Success is shown by the next step being started for result; failure leaves a toast,
        // which is then reported.
        assertTrue(AppLauncher.toast().toString(),
                AppLauncher.waitFor(() -> shadowOf(rePwd).peekNextStartedActivityForResult() != null, 10000));
        ShadowActivity.IntentForResult toNext = shadowOf(rePwd).getNextStartedActivityForResult();
        RePwdNextActivity next = (RePwdNextActivity) AppLauncher.start(toNext.intent);
        type(next, R.id.edit_pwd, "newpw88");
        type(next, R.id.edit_rePwd, "newpw88");
        next.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppLauncher.toast().toString(), AppLauncher.waitFor(next::isFinishing, 10000));
        assertTrue(AppLauncher.toast().contains(next.getString(R.string.repwd_tips_succ)));
        // Passing the second step's result back is what makes the first reset screen finish, as
        // the next assertion checks.
        shadowOf(rePwd).receiveResult(toNext.intent, shadowOf(next).getResultCode(), shadowOf(next).getResultIntent());
        assertTrue(rePwd.isFinishing());
        // Logging in with the new password shows the server stored it.
        AppLauncher.login(tel, "newpw88");
    }

    @Test
    public void activateAnInvitedStaffAccount() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_user_active).performClick();
        ShadowActivity.IntentForResult toActive = shadowOf(login).getNextStartedActivityForResult();
        UserActiveActivity active = (UserActiveActivity) AppLauncher.start(toActive.intent);
        String tel = "13800000003";
        type(active, R.id.et_user_phone, tel);
        // The activate screen has its own captcha row, et_user_img_verify_code, which is typed
        // only when it is visible.
        type(active, R.id.et_user_verify_code, smsCode(active, tel, R.id.et_user_img_verify_code, R.id.et_user_verify_code));
        type(active, R.id.et_user_pwd, "wxy2026");
        type(active, R.id.et_user_re_pwd, "wxy2026");
        active.findViewById(R.id.bt_commit).performClick();
        assertTrue(AppLauncher.toast().toString(), AppLauncher.waitFor(active::isFinishing, 10000));
        assertTrue(AppLauncher.toast().contains(active.getString(R.string.user_active_success)));
        // the login screen logs in with the phone and password handed back
        shadowOf(login).receiveResult(toActive.intent, shadowOf(active).getResultCode(), shadowOf(active).getResultIntent());
        // The login screen takes the phone and password from the result and logs in by itself; its
        // finishing marks success.
        assertTrue(AppLauncher.toast().toString(), AppLauncher.waitFor(login::isFinishing, 10000));
    }

    /** Activating a phone that already has an account: 去登录 comes back to login with the phone filled in and no password. */
    @Test
    public void activatingAnExistingAccountGoesToLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        takeTheLoginOffer(login, R.id.tv_user_active, R.id.et_user_phone, R.id.et_user_verify_code, "13800000001");
        // The phone comes back filled in and the password stays empty, so the user only has to
        // type the password.
        assertEquals("13800000001", ((InputEditTxt) login.findViewById(R.id.edit_tel)).getInputTxt());
        assertEquals("", ((InputEditTxt) login.findViewById(R.id.edit_pwd)).getInputTxt());
    }

    @Test
    public void introPagesComeFromTheServersGuide() throws Exception {
        LoginPreActivity pre = Robolectric.buildActivity(LoginPreActivity.class).setup().get();
        ViewPager pager = pre.findViewById(R.id.viewpager);
        // The first intro page's text arrives from the server, so the test waits for it before
        // counting pages.
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.texts(pre).contains("招生管理"), 10000));
        assertEquals(3, pager.getAdapter().getCount());
        // Pages are numbered from zero, so index 2 is the third and last of the three pages.
        pager.setCurrentItem(2);
        AppLauncher.settle(300);
        assertTrue(AppLauncher.texts(pre).toString(), AppLauncher.texts(pre).contains("销售与课消实时统计"));
    }

    @Test
    public void wizardStepOneTicksTrainingCategories() throws Exception {
        // reached only from the debug launcher (and a login branch that never fires)
        AppLauncher.login("13800000005", "123456");
        // TestActivity is the launcher for the wizard steps; these tests open the steps through
        // its buttons and the IntentUtil calls.
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        test.findViewById(R.id.btn_fillInfo).performClick();
        Activity first = AppLauncher.start(shadowOf(test).getNextStartedActivity());
        assertTrue(AppLauncher.texts(first).toString(), AppLauncher.waitFor(() -> AppLauncher.texts(first).contains("日语"), 10000));
        assertTrue(AppLauncher.texts(first).contains("可选择多个培训类型"));
        assertTrue(AppLauncher.clickText(first.getWindow().getDecorView(), "日语"));
        // rela_right in the step's header is its next action.
        first.findViewById(R.id.header_infoFirst).findViewById(R.id.rela_right).performClick();
        Intent second = shadowOf(first).getNextStartedActivityForResult().intent;
        assertEquals(FillInfoSecondActivity.class.getName(), second.getComponent().getClassName());
        // The ticked category reaches step two as the train_type string of the entity in the
        // key_entity extra.
        assertEquals("12", ((VSchoolInfoEntity) second.getSerializableExtra("key_entity")).train_type);
    }

    @Test
    public void wizardStepTwoTakesNameCityAddressAndContact() throws Exception {
        // the city list the picker shows is fetched on the start screens before this step
        CityListController.getInstance().requestCities();
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        VSchoolInfoEntity info = new VSchoolInfoEntity();
        info.train_type = "12";
        IntentUtil.startFillInfoSecond(test, info, 256);
        Activity second = AppLauncher.start(shadowOf(test).getNextStartedActivityForResult().intent);
        assertTrue(AppLauncher.waitFor(() -> CityListController.getInstance().getCities() != null, 10000));
        AppLauncher.settle(400);
        int[] rows = {R.id.itemView_name, R.id.itemView_brand, R.id.itemView_address, R.id.itemView_contact, R.id.itemView_tel};
        String[] values = {"新苗艺术", "新苗艺术培训学校", "东长安街1号", "王老师", "13912340000"};
        for (int i = 0; i < rows.length; i++) {
            ((EditText) second.findViewById(rows[i]).findViewById(R.id.edit_txt)).setText(values[i]);
        }
        second.findViewById(R.id.header_infoSecond).findViewById(R.id.rela_right).performClick();
        // All other rows are filled, so the refusal can only come from the empty city; this checks
        // that the city is required.
        assertTrue(AppLauncher.toast().contains(second.getString(R.string.fillInfo_second_city_empty)));
        AppLauncher.touch(second.findViewById(R.id.itemView_city).findViewById(R.id.edit_txt));
        // Confirms the city dialog's default choice; the assertions below expect this to give city
        // 110101.
        AppLauncher.touch(ShadowDialog.getLatestDialog().findViewById(R.id.text_ok));
        second.findViewById(R.id.header_infoSecond).findViewById(R.id.rela_right).performClick();
        VSchoolInfoEntity sent = (VSchoolInfoEntity) shadowOf(second).getNextStartedActivityForResult().intent.getSerializableExtra("key_entity");
        assertEquals("新苗艺术", sent.sbname);
        assertEquals("110101", sent.city);
        assertEquals("13912340000", sent.phone);
        // train_type is not shown on this step, yet it travels on unchanged in the entity from
        // step one.
        assertEquals("12", sent.train_type);
    }

    @Test
    public void wizardStepThreeSubmitsLogoAndPhotos() throws Exception {
        AppLauncher.login("13800000005", "123456");
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        VSchoolInfoEntity info = new VSchoolInfoEntity();
        info.train_type = "12";
        info.sbname = "新苗艺术";
        info.name = "新苗艺术培训学校";
        info.city = "110101";
        info.city2 = "110100";
        info.address = "东长安街1号";
        info.contacts = "王老师";
        info.phone = "13912340000";
        // The entity is filled as the first two steps would leave it, so step three can be tested
        // alone.
        IntentUtil.startFillInfoThird(test, info, 512);
        Activity third = AppLauncher.start(shadowOf(test).getNextStartedActivityForResult().intent);
        third.findViewById(R.id.header_infoThird).findViewById(R.id.rela_right).performClick();
        // Submitting with no logo is refused with the logo-empty toast before anything is sent.
        assertTrue(AppLauncher.toast().contains(third.getString(R.string.fillInfo_third_logoEmpty)));
        addPhoto(third, R.id.selectPic_logo, "logo.jpg");
        addPhoto(third, R.id.selectPic_arr, "room.jpg");
        // the one logo takes the add cell's place; the photos keep theirs
        assertEquals(1, ((GridView) third.findViewById(R.id.selectPic_logo).findViewById(R.id.gridView)).getAdapter().getCount());
        // Each grid starts with one cell, the add cell. The logo grid stays at 1 because the logo
        // takes that cell's place; the photo grid grows to 2, the photo plus the add cell.
        assertEquals(2, ((GridView) third.findViewById(R.id.selectPic_arr).findViewById(R.id.gridView)).getAdapter().getCount());
        third.findViewById(R.id.header_infoThird).findViewById(R.id.rela_right).performClick();
        // Finishing happens only after the upload and submission succeed, so the success toast is
        // checked after the wait.
        assertTrue(AppLauncher.toast().toString(), AppLauncher.waitFor(third::isFinishing, 10000));
        assertTrue(AppLauncher.toast().contains(third.getString(R.string.fillInfo_succ)));
    }

    /**
     * Adds a picture to a picture grid from the album: the photo picker, which reads the device's
     * gallery, hands back the photo the user picked.
     */
    private static void addPhoto(Activity a, int picView, String name) throws Exception {
        GridView grid = a.findViewById(picView).findViewById(R.id.gridView);
        // The add cell is the adapter's last item; getChildAt counts from the first visible row,
        // so with 3 items and row 0 first visible, child 2 is touched.
        int add = grid.getAdapter().getCount() - 1; // the add cell, last
        AppLauncher.touch(grid.getChildAt(add - grid.getFirstVisiblePosition()));
        // The third item of the dialog opens the album screen rather than another source.
        AppLauncher.touch(ShadowDialog.getLatestDialog().findViewById(R.id.textView_dialog_modify_item3));
        ShadowActivity.IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PhotoAlblumActivity.class.getName(), album.intent.getComponent().getClassName());
        File photo = new File(a.getCacheDir(), name);
        // Writes a real 64 by 48 JPEG with a filled rectangle to the app's cache folder, so the
        // screen has a decodable file at the path it receives.
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        img.getGraphics().fillRect(8, 8, 32, 24);
        ImageIO.write(img, "jpg", photo);
        VAblumItemEntity picked = new VAblumItemEntity();
        picked.url = photo.getPath();
        ArrayList<VAblumItemEntity> list = new ArrayList<>();
        list.add(picked);
        // The album's result is built by hand: RESULT_OK and a key_public list holding the one
        // picked entity.
        shadowOf(a).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("key_public", list));
        // The grid updates after the result arrives; the pause lets it redraw before cells are
        // counted or touched again.
        AppLauncher.settle(500);
    }

    @Test
    public void newcomerTaskSubmitsTheOrganisationProfile() throws Exception {
        AppLauncher.login("13800000001", "123456");
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        test.findViewById(R.id.btn_newertask).performClick();
        Activity task = AppLauncher.start(shadowOf(test).getNextStartedActivityForResult().intent);
        tapRow(task, R.id.item_found_time);
        // The founding date dialog is confirmed with its default date.
        AppLauncher.touch(ShadowDialog.getLatestDialog().findViewById(R.id.text_ok));
        tapRow(task, R.id.item_time);
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheel_first)).setCurrentItem(5);
        AppLauncher.touch(ShadowDialog.getLatestDialog().findViewById(R.id.text_ok));
        int[] rows = {R.id.item_year_volum, R.id.item_teacher, R.id.item_train_cnt, R.id.item_charge_name,
                R.id.item_charge_id, R.id.item_charge_tel};
        String[] values = {"120", "8", "600", "张明", "110101198001010011", "13800000001"};
        for (int i = 0; i < rows.length; i++) {
            ((AddStudentEditText) task.findViewById(rows[i])).setEditInfo(values[i]);
        }
        addPhoto(task, R.id.selectPic_logo, "logo.jpg");
        addPhoto(task, R.id.selectPic_licence, "licence.jpg");
        // the introduction comes back from the rich text editor as its HTML
        tapRow(task, R.id.item_agency_introduce);
        ShadowActivity.IntentForResult editor = shadowOf(task).getNextStartedActivityForResult();
        // The rich text editor is never opened; its HTML result is delivered directly as the
        // key_public string.
        shadowOf(task).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("key_public", "<p>专注少儿艺术教育</p>"));
        tapRow(task, R.id.item_kz_biz);
        ShadowActivity.IntentForResult toBiz = shadowOf(task).getNextStartedActivityForResult();
        Activity biz = AppLauncher.start(toBiz.intent);
        // The business contact list is loaded from the server, so the test waits for the expected
        // name before clicking it.
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.texts(biz).contains("杨经理"), 10000));
        assertTrue(AppLauncher.clickText(biz.getWindow().getDecorView(), "杨经理"));
        shadowOf(task).receiveResult(toBiz.intent, shadowOf(biz).getResultCode(), shadowOf(biz).getResultIntent());
        // Gives the form time to take in the picked contact and the photos before submitting.
        AppLauncher.settle(1000);
        task.findViewById(R.id.btn_ok).performClick();
        assertTrue(AppLauncher.toast().toString(), AppLauncher.waitFor(task::isFinishing, 10000));
        // Besides finishing, the task must return RESULT_OK to TestActivity, which marks the
        // profile as accepted.
        assertEquals(Activity.RESULT_OK, shadowOf(task).getResultCode());
    }
}
