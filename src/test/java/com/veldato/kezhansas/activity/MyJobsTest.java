/*
 * Drives the Me tab and the screens it opens through their real views under Robolectric. Each test
 * logs in, then checks what a user sees after taps, swipes, typing and returned results. setUp
 * builds the main tabs and shows the Me screen as their child. show, row, tap and textsOf are the
 * helpers the tests use to open a screen, find a list row, press a row's title and read a view
 * tree's texts. Screens opened from Me are started from the intent the last tap recorded, and
 * their results are handed back by hand with receiveResult.
 */
package com.veldato.kezhansas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldato.kezhansas.AppLauncher;
import com.veldato.kezhansas.Backend;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.UserSessionController;
import com.veldato.kezhansas.activity.dialog.ConfirmDialog;
import com.veldato.kezhansas.activity.dialog.ModifyDialog;
import com.veldato.kezhansas.activity.dialog.ShareDialogV2;
import com.veldato.kezhansas.component.AddCourseInfoItemView;
import com.veldato.kezhansas.component.InputEditTxt;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Me tab jobs, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyJobsTest {
    /**
     * A public rule field, as JUnit requires, so the Backend rule runs around every test.
     */
    @Rule
    public final Backend backend = new Backend();
    /**
     * The Me screen shown in setUp; tests tap its rows or use it as the context for intents to
     * other screens.
     */
    private Activity me;

    @Before
    public void setUp() throws Exception {
        // Logs in before any screen is built, so each screen below starts with a logged-in
        // session.
        AppLauncher.login("13800000001", "123456");
        // setup() runs create, start and resume, so the tab host is live before it becomes the
        // parent of the Me screen.
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        me = show(new Intent(tabs, MyInfoActivity.class), tabs);
        AppLauncher.latestStartedActivity();
    }

    /** Starts the screen, lets it load and lays it out as on a phone screen (lists make their rows). */
    private static Activity show(Intent intent, Activity parent) throws Exception {
        Activity a = AppLauncher.start(intent, parent);
        // The settle lets the screen's requests answer and fill its views before layOutTall
        // measures them, so list rows exist for row() and texts().
        AppLauncher.settle(1000);
        return AppLauncher.layOutTall(a);
    }

    /** The row of the screen's list that shows the text. */
    private static View row(Activity a, String text) {
        // Assumes the screen holds a MsgPage with id msgpage; the cast fails on any other screen.
        android.widget.ListView list = ((com.veldato.kezhansas.msglist.MsgPage) a.findViewById(R.id.msgpage)).getListView();
        // Only rows the ListView has made are searched, so a row that was never laid out is not
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppLauncher.textView(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        // Null when no laid-out row holds the text.
        return null;
    }

    /** A finger on the row's title (a row of Me, of its settings or of My course). */
    private static void tap(Activity a, int item) {
        // Finds the row by id and then its txt_title child, so the item must be a row that carries
        // that title view; the touch goes to the title, not to the row's click handler directly.
        AppLauncher.touch(a.findViewById(item).findViewById(R.id.txt_title));
    }

    /**
     * Walks the tree depth first and writes each TextView's text followed by '|'. A title with a
     * badge of 2 reads as "title|2|", so searching for "|2|" matches a whole text of 2. The first
     * text of the walk has no bar before it and cannot be matched this way.
     */
    private static String textsOf(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(textsOf(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    @Test
    public void profileShowsMyNameAndUnreadMessages() {
        // The message prints every text found, which shows what the screen held when the name is
        // missing.
        List<String> texts = AppLauncher.texts(me);
        assertTrue(texts.toString(), texts.contains("张明"));
        // seed: two unread messages of agency 1
        assertTrue(textsOf(me.findViewById(R.id.item_sysmsg)).contains("|2|"));
    }

    @Test
    public void systemMessagesOpenAndDelete() throws Exception {
        // The tap records an intent, kept as toList, because receiveResult below needs that same
        // intent to find the request.
        tap(me, R.id.item_sysmsg);
        Intent toList = AppLauncher.latestStartedActivity();
        Activity list = show(toList, null);
        assertTrue(AppLauncher.texts(list).contains("系统升级通知"));
        // clickText is scoped to the found row, so the same text elsewhere on the screen cannot
        // take the click.
        assertTrue(AppLauncher.clickText(row(list, "系统升级通知"), "系统升级通知"));
        Activity detail = show(AppLauncher.latestStartedActivity(), null);
        // Only the body container's texts are read, so the notice text must be in the message body
        // and not just in the title.
        assertTrue(AppLauncher.texts(detail.findViewById(R.id.rela_body)).toString().contains("系统将于12月20日凌晨升级"));
        // the row swiped open shows its delete button
        View item = row(list, "系统升级通知");
        AppLauncher.drag(item, -300, 0); // a swipe to the left shows 删除
        assertTrue(AppLauncher.clickText(item, "删除"));
        // Gives the delete time to answer and the list time to redraw without the row.
        AppLauncher.settle(800);
        assertFalse(AppLauncher.texts(list).contains("系统升级通知"));
        // back on Me the unread count is asked again: the message read in the detail no longer counts
        list.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        // Robolectric does not pass a child's result to a separately started parent, so Me's
        // onActivityResult is called by hand with the list's result code and no data.
        shadowOf(me).receiveResult(toList, shadowOf(list).getResultCode(), null);
        AppLauncher.settle(800);
        // The badge started at 2 in profileShowsMyNameAndUnreadMessages and must now read exactly
        // 1.
        assertTrue(textsOf(me.findViewById(R.id.item_sysmsg)).contains("|1|"));
    }

    @Test
    public void contactsListAndSearch() throws Exception {
        tap(me, R.id.item_contacts);
        Activity contacts = show(AppLauncher.latestStartedActivity(), null);
        assertTrue(AppLauncher.texts(contacts).contains("李静"));
        // to the third tab and back: the pager keeps the first two pages only, no page left over them
        assertTrue(AppLauncher.clickText(contacts.getWindow().getDecorView(), "意向学员"));
        assertTrue(AppLauncher.clickText(contacts.getWindow().getDecorView(), "机构员工"));
        // getChildCount counts the page views the pager holds right now, which is not the number
        // of tabs.
        assertEquals(2, ((android.support.v4.view.ViewPager) contacts.findViewById(R.id.viewpager)).getChildCount());
        // Started straight from an intent, with the contacts screen only as its context.
        Activity search = show(new Intent(contacts, ContactsSearchActivity.class), null);
        // typing searches as the text changes
        ((com.veldato.kezhansas.component.ExtendEditText) search.findViewById(R.id.edit_find)).getEditTxt().setText("李");
        AppLauncher.settle(800);
        // Laid out again after the answer so the result rows exist before texts reads them.
        AppLauncher.layOutTall(search);
        List<String> found = AppLauncher.texts(search);
        // One contact must match the typed character and the other must be filtered out.
        assertTrue(found.toString(), found.contains("李静") && !found.contains("赵强"));
    }

    @Test
    public void serviceLineOpensTheDialer() {
        tap(me, R.id.item_telservice);
        // The tap opens a dialog, not a screen, so it is read from ShadowDialog's most recently
        // shown dialog.
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(call instanceof ModifyDialog);
        // The dialog's second item starts the dialer.
        AppLauncher.touch(call.findViewById(R.id.textView_dialog_modify_item2));
        Intent dial = AppLauncher.latestStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13810000081", dial.getDataString()); // the agency's business manager
    }

    /** 推荐给好友: the QQ row reads QQ好友 and, without QQ, the app says so; 微信好友 shares to a WeChat chat, 朋友圈 to the timeline. */
    @Test
    @Config(shadows = AppLauncher.WeChat.class)
    public void shareTheApp() throws Exception {
        tap(me, R.id.item_share);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialogV2);
        assertTrue(AppLauncher.clickText(share.getWindow().getDecorView(), "QQ好友"));
        assertTrue(AppLauncher.toast().contains("手机QQ未安装"));
        // The lambda lets the helper open the share dialog again for each share it makes; the
        // result is compared as a string, so its format must match what the helper returns.
        assertEquals("[true, false]", AppLauncher.WeChat.shareToFriendsThenMoments(() -> tap(me, R.id.item_share)));
    }

    /**
     * Native graphics mode makes bitmaps hold real pixels, which the scannable check needs to read
     * the code.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void agencyQrCodeShowsAndSaves() throws Exception {
        tap(me, R.id.item_qrcode_save);
        Activity qr = show(AppLauncher.latestStartedActivity(), null);
        assertTrue(AppLauncher.texts(qr).contains("星光艺术"));
        // the image loader gets the code's picture from the stand-in and cross-fades to it (an answer that is
        // no picture leaves the placeholder)
        ImageView code = qr.findViewById(R.id.iv_receipt_code);
        // The image must be loaded and shown in the view before scannable reads it.
        AppLauncher.showLoaded(qr.getWindow().getDecorView(), code);
        assertTrue(AppLauncher.scannable(code));
        qr.findViewById(R.id.tv_save).performClick();
        String saved = qr.getString(R.string.sign_qrcode_save_sucess);
        // The save answers later; waitFor keeps checking the toast until it shows or the 5000
        // limit passes.
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.toast().contains(saved), 5000));
        // The saved content holds a course path, unlike the payment code in OrderJobsTest, which
        // holds /pay/.
        assertTrue(AppLauncher.savedQrCode().contains("/course/"));
    }

    /**
     * On a 360x640dp phone each guide's page fills the room under its header, its step buttons stand under it, and its
     * button 去试试 opens the feature.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void myCourseOpensTheGuides() throws Exception {
        tap(me, R.id.item_my_course);
        Activity course = show(AppLauncher.latestStartedActivity(), null);
        tap(course, R.id.item_teach_style);
        Intent web = AppLauncher.latestStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Only the extras' string form is searched, so the guide path may sit in any extra.
        assertTrue(web.getExtras().toString().contains("/saasm/native/guidstep"));
        // Started without show: nothing is settled or laid out tall, so the checks below measure
        // the screen at its 360x640dp configuration.
        Activity guide = AppLauncher.start(web);
        View page = guide.findViewById(R.id.webview);
        boolean[] onPage = {false};
        // The one-element array lets the lambda write a flag. The lambda returns the assigned
        // true, which also consumes the event.
        page.setOnTouchListener((v, e) -> onPage[0] = true);
        AppLauncher.touch(page);
        assertTrue(onPage[0]);
        // The visible rect is in pixels, so 300dp is scaled by density; at density 2 the page must
        // be at least 600px tall.
        float dp = page.getResources().getDisplayMetrics().density;
        android.graphics.Rect shown = new android.graphics.Rect();
        // getGlobalVisibleRect is false when no part of the page is on screen, which fails the
        // check before the height is compared.
        assertTrue(page.getGlobalVisibleRect(shown) && shown.height() >= 300 * dp);
        // back, forward and refresh show their pictures in the bar under the page; a finger on refresh loads the guide again
        for (int id : new int[]{R.id.img_lastStep, R.id.img_nextStep, R.id.img_refresh}) {
            ImageView step = guide.findViewById(id);
            android.graphics.Rect at = new android.graphics.Rect();
            // Each button needs an image set, a visible part, and a top no higher than the page's
            // visible bottom.
            assertTrue(step.getDrawable() != null && step.getGlobalVisibleRect(at) && at.top >= shown.bottom);
        }
        // The page view is a container whose first child is the WebView; the cast fails if that
        // child is anything else.
        android.webkit.WebView inner = (android.webkit.WebView) ((ViewGroup) page).getChildAt(0);
        String guideUrl = shadowOf(inner).getLastLoadedUrl();
        // Another URL is loaded first, so refresh is shown to load the guide's URL and not
        // whatever the WebView showed last.
        inner.loadUrl("http://app.course-platform.example/saasm/native/other");
        AppLauncher.touch(guide.findViewById(R.id.img_refresh));
        assertEquals(guideUrl, shadowOf(inner).getLastLoadedUrl());
        // a loaded page shows no spinner; a failed load shows its tip, and a finger on it loads the guide again
        View blank = guide.findViewById(R.id.blank_emptyview);
        assertFalse(blank.isShown());
        inner.loadUrl("http://app.course-platform.example/saasm/native/gone");
        // Robolectric's WebView fetches nothing, so a failed load is made by calling the app's
        // WebViewClient with a main-frame request and error -2, the platform's ERROR_HOST_LOOKUP.
        shadowOf(inner).getWebViewClient().onReceivedError(inner, new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse("http://app.course-platform.example/saasm/native/gone"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        }, new android.webkit.WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        // Waits until the tip has replaced the page.
        assertTrue(AppLauncher.waitFor(() -> blank.isShown() && !page.isShown(), 5000));
        // The tip text is followed by the error code in brackets, here [-2].
        assertTrue(AppLauncher.texts(guide).toString(), AppLauncher.texts(guide).contains(guide.getString(R.string.webview_error_tips) + "[-2]"));
        AppLauncher.touch(blank);
        // Touching the tip must hide it, show the page again and load the guide's URL, not the
        // failing one.
        assertTrue(!blank.isShown() && page.isShown() && guideUrl.equals(shadowOf(inner).getLastLoadedUrl()));
        assertTrue(AppLauncher.clickText(guide.getWindow().getDecorView(), "去试试"));
        assertEquals(TeachingStyleActivity.class.getName(), AppLauncher.latestStartedActivity().getComponent().getClassName());
        tap(course, R.id.item_marketing_center);
        // Started without a settle; the 去试试 button must already be there.
        Activity market = AppLauncher.start(AppLauncher.latestStartedActivity());
        assertTrue(AppLauncher.clickText(market.getWindow().getDecorView(), "去试试"));
        assertEquals(MarketingManagerActivity.class.getName(), AppLauncher.latestStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsVersionAndNoUpgrade() throws Exception {
        tap(me, R.id.item_about);
        // The version and the no-upgrade text are both read after the About screen's settle; the
        // message prints every text found.
        List<String> texts = AppLauncher.texts(show(AppLauncher.latestStartedActivity(), null));
        assertTrue(texts.toString(), texts.contains("V1.0.0") && texts.contains("无新版"));
    }

    /** Setting → change password; the app then logs out, and the new password is the one that logs in. */
    @Test
    public void changePasswordThenLogOut() throws Exception {
        // Settings is shown on its own, with Me only as the intent's context.
        Activity setting = show(new Intent(me, SettingActivity.class), null);
        tap(setting, R.id.item_pwdedit);
        // Kept so the password screen's result can be handed to settings with the matching intent.
        Intent toPwd = AppLauncher.latestStartedActivity();
        Activity pwd = show(toPwd, null);
        ((InputEditTxt) pwd.findViewById(R.id.input_oldPwd)).setInputTxt("123456");
        ((InputEditTxt) pwd.findViewById(R.id.input_newPwd)).setInputTxt("654321");
        ((InputEditTxt) pwd.findViewById(R.id.input_checkPwd)).setInputTxt("654321");
        pwd.findViewById(R.id.btn_modify).performClick();
        // Success is seen as the screen finishing once the change answers.
        assertTrue(AppLauncher.waitFor(pwd::isFinishing, 5000));
        assertTrue(AppLauncher.toast().contains(pwd.getString(R.string.modifyPwd_modify_succ)));
        // Settings gets the password screen's result; the logout below is checked as the effect of
        // that result.
        shadowOf(setting).receiveResult(toPwd, shadowOf(pwd).getResultCode(), null);
        // Waited for, since the session may end after the result is handled.
        assertTrue(AppLauncher.waitFor(() -> !UserSessionController.getInstance().isLoggedIn(), 5000));
        // Logging in with the new password shows the change took effect.
        AppLauncher.login("13800000001", "654321");
        assertTrue(UserSessionController.getInstance().isLoggedIn());
    }

    @Test
    public void changePasswordMismatchIsRefused() throws Exception {
        // Opened directly, without going through settings.
        Activity pwd = show(new Intent(me, ModifyPwdActivity.class), null);
        ((InputEditTxt) pwd.findViewById(R.id.input_oldPwd)).setInputTxt("123456");
        ((InputEditTxt) pwd.findViewById(R.id.input_newPwd)).setInputTxt("654321");
        ((InputEditTxt) pwd.findViewById(R.id.input_checkPwd)).setInputTxt("654320");
        pwd.findViewById(R.id.btn_modify).performClick();
        // Checked right after the click with no settle, so the refusal happens on the click
        // itself, before any request.
        assertTrue(AppLauncher.toast().contains(pwd.getString(R.string.modifyPwd_checkPwd_empty)));
        assertFalse(pwd.isFinishing());
    }

    @Test
    public void notificationSettingIsKept() throws Exception {
        Activity setting = show(new Intent(me, SettingActivity.class), null);
        tap(setting, R.id.item_message_push);
        Intent toNotify = AppLauncher.latestStartedActivity();
        Activity notify = show(toNotify, null);
        AddCourseInfoItemView vibrate = notify.findViewById(R.id.item_vibrate);
        assertTrue(vibrate.getIsSelected()); // on by default
        // Tapping the row's title turns the switch off.
        tap(notify, R.id.item_vibrate);
        AppLauncher.settle(300);
        // The same intent starts a new activity, so the switch state must come from where it was
        // stored, not from the old views.
        Activity again = show(toNotify, null);
        assertFalse(((AddCourseInfoItemView) again.findViewById(R.id.item_vibrate)).getIsSelected());
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        Activity setting = show(new Intent(me, SettingActivity.class), null);
        // The logout row opens a confirm dialog rather than leaving at once.
        AppLauncher.touch(setting.findViewById(R.id.ll_logout));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ConfirmDialog);
        // The dialog's OK button, under its id as named.
        confirm.findViewById(R.id.dialog_upgrade_btn_ok).performClick();
        assertTrue(AppLauncher.waitFor(() -> !UserSessionController.getInstance().isLoggedIn(), 5000));
        AppLauncher.settle(300);
        // After logout the app starts the main tab screen again.
        assertEquals(MainTabActivity.class.getName(), AppLauncher.latestStartedActivity().getComponent().getClassName());
    }
}
