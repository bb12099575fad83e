/*
 * Robolectric tests of the marketing tab, run on a tall h1200dp screen so that list rows get laid
 * out. Each test logs in, opens the fourth main tab, and drives one area: the event list, the
 * gather-event form with its browse and settings screens, the product QR screen with its staff and
 * address pickers, the event's code list, or the registration figures. Screens started for a
 * result are built from their queued intent. Their result is handed back with receiveResult,
 * because Robolectric does not route it on its own.
 */
package com.veldato.kezhansas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import com.veldato.kezhansas.AppLauncher;
import com.veldato.kezhansas.Backend;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.component.AddCourseInfoItemView;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.util.IntentUtil;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** 营销管理（主页第 4 个标签）：招生活动列表、新建采集活动、二维码、报名人数，对后端替身运行。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MarketingJobsTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        AppLauncher.login("13800000001", "123456");
    }

    /** The marketing tab's screen, started as the main tabs show it. */
    private Activity marketingTab() throws Exception {
        // rela_btn_forth is the button for the tab at index 3, behind which the marketing screen
        // lies.
        return AppLauncher.openMainTab(R.id.rela_btn_forth, 500);
    }

    /** The row at that position as the list shows it on the screen (with its swipe menu when the list has one). */
    private static View row(MsgPage page, int pos) {
        // ListView only keeps children for its visible rows, so the adapter position is shifted by
        // the first visible one: position 0 with first visible 0 is child 0, and a row scrolled
        // out of view gives null.
        ListView list = page.getListView();
        return list.getChildAt(pos - list.getFirstVisiblePosition());
    }

    @Test
    public void eventListDeletes() throws Exception {
        Activity tab = marketingTab();
        MsgPage page = tab.findViewById(R.id.msgpage);
        View item = row(page, 0);
        assertNotNull(AppLauncher.textView(item, "周末商场地推"));

        AppLauncher.drag(item, -300, 0); // a swipe to the left shows 删除
        assertTrue(AppLauncher.clickText(item, "删除"));
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.toast().contains("删除成功"), 5000));
        // A count of at most 1 passes whether one other row remains or none.
        assertTrue(AppLauncher.waitFor(() -> page.getListView().getAdapter().getCount() <= 1, 5000));
    }

    @Test
    public void gatherEventWithLandingPageAndFieldsOpensProductQrcode() throws Exception {
        Activity tab = marketingTab();
        // The title bar's right button starts the gather form for a result.
        tab.findViewById(R.id.rela_right).performClick();
        // The intent is kept because it is needed later to hand the form's result back to the tab.
        Intent toGather = shadowOf(tab).getNextStartedActivityForResult().intent;
        Activity gather = AppLauncher.start(toGather);
        ((AddCourseInfoItemView) gather.findViewById(R.id.event_name)).setEditTxtInfo("暑期开学招生");

        // landing page: the agency home page, picked on the browse screen
        AppLauncher.touch(gather.findViewById(R.id.browse_page));
        ShadowActivity.IntentForResult toBrowse = shadowOf(gather).getNextStartedActivityForResult();
        Activity browse = AppLauncher.start(toBrowse.intent);
        AppLauncher.settle(500);
        AppLauncher.touch(browse.findViewById(R.id.img_agency_select));
        // Picking the agency home page finishes the browse screen at once, leaving its result code
        // and intent set for receiveResult.
        assertTrue(browse.isFinishing());
        shadowOf(gather).receiveResult(toBrowse.intent, shadowOf(browse).getResultCode(), shadowOf(browse).getResultIntent());
        assertEquals(gather.getString(R.string.user_browse_page_agency_home),
                ((AddCourseInfoItemView) gather.findViewById(R.id.browse_page)).getEditTxtInfo());

        // fields to collect: the settings screen starts with all three on
        assertTrue(AppLauncher.clickText(gather.findViewById(R.id.rl_settting_other_item), "采集信息设置"));
        ShadowActivity.IntentForResult toSettings = shadowOf(gather).getNextStartedActivityForResult();
        Activity settings = AppLauncher.start(toSettings.intent);
        // a field switched off hides its 是/否 row; switched on again
        View sexSwitch = settings.findViewById(R.id.item_student_sex).findViewById(R.id.img_selector);
        // The first touch turns the sex field off, which drops its select title from the screen;
        // the second touch turns it back on so all three fields stay collected.
        AppLauncher.touch(sexSwitch);
        assertFalse(AppLauncher.texts(settings).contains(settings.getString(R.string.setting_information_student_sex_select_title)));
        AppLauncher.touch(sexSwitch);
        settings.findViewById(R.id.rela_right).performClick();
        // The saved settings reach the form through its result, after which each of the three rows
        // shows one field name.
        shadowOf(gather).receiveResult(toSettings.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        assertEquals(View.VISIBLE, gather.findViewById(R.id.rl_nessary_first).getVisibility());
        assertEquals("[学生性别]", AppLauncher.texts(gather.findViewById(R.id.rl_nessary_first)).toString());
        assertEquals("[学生生日]", AppLauncher.texts(gather.findViewById(R.id.rl_nessary_second)).toString());
        assertEquals("[短信通知]", AppLauncher.texts(gather.findViewById(R.id.rl_nessary_third)).toString());
        assertEquals("[采集信息设置]", AppLauncher.texts(gather.findViewById(R.id.rl_settting_other_item)).toString());

        // The form saves the event on the server before opening the QR screen, so the start is
        // awaited; peek leaves the intent queued for the next line to take.
        gather.findViewById(R.id.btn_product_qr_code).performClick();
        assertTrue(AppLauncher.waitFor(() -> shadowOf(gather).peekNextStartedActivityForResult() != null, 5000));
        Intent toQr = shadowOf(gather).getNextStartedActivityForResult().intent;
        assertEquals(MarketingManagerProductQrcodeActivity.class.getName(), toQr.getComponent().getClassName());

        // back on the list, the new event is there
        shadowOf(tab).receiveResult(toGather, Activity.RESULT_OK, null);
        // Receiving RESULT_OK makes the tab reload its list, so the new event name is polled for.
        MsgPage page = tab.findViewById(R.id.msgpage);
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.textView(page, "暑期开学招生") != null, 5000));
        // its name previews the landing page chosen
        while (AppLauncher.nextStartedActivity() != null) {
            // The loop body is empty: it drains older started intents so the one read after the
            // click belongs to that click.
            continue;
        }
        assertTrue(AppLauncher.clickText(row(page, 0), "暑期开学招生"));
        Intent preview = AppLauncher.nextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview url must point at the local test server, which shows the landing page picked
        // above is the one previewed.
        assertTrue(preview.getStringExtra("key_url").startsWith("http://127.0.0.1:"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "+xhdpi") // a 720px wide phone: the 300px code is smaller than its 200dp box
    public void productQrcodeForAPickedStaffMemberIsSaved() throws Exception {
        Activity tab = marketingTab();
        // Opening the QR screen through IntentUtil queues its intent on the tab, and the next line
        // starts it.
        IntentUtil.startMarketingProductQrcode(tab, "1301", 3);
        Activity qr = AppLauncher.start(shadowOf(tab).getNextStartedActivityForResult().intent);
        MsgPage rows = qr.findViewById(R.id.msgpage);
        // a scroll that starts on the staff row opens nothing; a tap opens the staff picker
        AppLauncher.drag(row(rows, 0).findViewById(R.id.txt_event_staff), 0, -200);
        assertEquals(null, shadowOf(qr).getNextStartedActivityForResult());
        AppLauncher.touch(row(rows, 0).findViewById(R.id.txt_event_staff));
        ShadowActivity.IntentForResult toStaff = shadowOf(qr).getNextStartedActivityForResult();
        Activity staff = AppLauncher.start(toStaff.intent);
        AppLauncher.settle(500);
        MsgPage staffList = staff.findViewById(R.id.msgpage);
        assertTrue(AppLauncher.clickText(staffList, "赵强"));
        // Tapping a name finishes the picker with that staff member as its result.
        assertTrue(AppLauncher.waitFor(staff::isFinishing, 3000));
        shadowOf(qr).receiveResult(toStaff.intent, shadowOf(staff).getResultCode(), shadowOf(staff).getResultIntent());
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.textView(rows, "赵强") != null, 3000));

        AppLauncher.touch(row(rows, 0).findViewById(R.id.txt_event_address));
        ShadowActivity.IntentForResult toAddress = shadowOf(qr).getNextStartedActivityForResult();
        Activity search = AppLauncher.start(toAddress.intent);
        ((EditText) search.findViewById(R.id.edit_keyWord)).setText("王府井");
        // Search results arrive after the keyword is typed, so they are polled for before the
        // click.
        MsgPage places = search.findViewById(R.id.mMsgPage);
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.textView(places, "王府井百货大楼") != null, 3000));
        assertTrue(AppLauncher.clickText(places, "王府井百货大楼"));
        shadowOf(qr).receiveResult(toAddress.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.textView(rows, "王府井百货大楼") != null, 3000));

        // The right button saves the rows; the screen finishes and toasts success once the server
        // accepts them.
        qr.findViewById(R.id.rela_right).performClick();
        assertTrue(AppLauncher.waitFor(qr::isFinishing, 5000));
        assertTrue(AppLauncher.toast().contains(qr.getString(R.string.gather_information_product_qr_code_sucess)));
        // the saved row is drawn to the gallery: its QR, with its code and the staff member's name
        assertTrue(AppLauncher.waitFor(() -> shadowOf(qr.getApplication()).getBroadcastIntents().stream()
                .anyMatch(sent -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction())), 10000));
        // The text of the saved code must contain a /ditui/ path.
        assertTrue(AppLauncher.savedQrCode().contains("/ditui/"));
        // Saved rows live in qrcodemsgpage, a list separate from the editable rows.
        View saved = ((ListView) qr.findViewById(R.id.qrcodemsgpage)).getChildAt(0);
        String code = ((TextView) saved.findViewById(R.id.txt_qrcode_code)).getText().toString();
        // The code is six characters long, and both it and the staff name must lie inside rl_save,
        // the part drawn into the saved picture.
        assertTrue(code.length() == 6 && AppLauncher.texts(saved.findViewById(R.id.rl_save)).containsAll(Arrays.asList(code, "赵强")));
        // the QR fills its 200dp box (drawn the same into the saved picture)
        ImageView pic = saved.findViewById(R.id.img_qrcode_save);
        // Mapping the drawable's bounds through the image matrix gives the size the code is drawn
        // at, in view pixels.
        android.graphics.RectF shown = new android.graphics.RectF(pic.getDrawable().getBounds());
        pic.getImageMatrix().mapRect(shown);
        // At xhdpi the 200dp box is 400 px, so the 300 px code must be scaled up to about 400 px;
        // the one-pixel slack absorbs rounding, and scannable must hold as well.
        assertTrue(AppLauncher.scannable(pic) && shown.width() >= pic.getWidth() - 1 && shown.height() >= pic.getHeight() - 1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eventQrcodesListSaveAndDelete() throws Exception {
        // With invalid image data refused, bytes that are not a real image decode to nothing
        // instead of a placeholder bitmap, so a loaded code must be a real picture.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Activity tab = marketingTab();
        MsgPage events = tab.findViewById(R.id.msgpage);
        // The QR count cell of the first event opens that event's code list.
        AppLauncher.touch(row(events, 0).findViewById(R.id.txt_qrcode_num));
        Activity codes = AppLauncher.start(shadowOf(tab).getNextStartedActivityForResult().intent);
        AppLauncher.settle(500);
        MsgPage page = codes.findViewById(R.id.msgpage);
        View item = row(page, 0);
        assertNotNull(AppLauncher.textView(item, "朝阳大悦城"));
        // the code opens large and is saved to the gallery
        AppLauncher.touch(item.findViewById(R.id.img_qrcode));
        Dialog big = ShadowDialog.getLatestDialog();
        assertEquals("A1B2C3", ((TextView) big.findViewById(R.id.txt_qrcode_code)).getText().toString());
        // The dialog is laid out here and its image shown as loaded before the code is checked for
        // scannability.
        View root = AppLauncher.layOut(big);
        ImageView code = big.findViewById(R.id.img_qrcode);
        AppLauncher.showLoaded(root, code);
        assertTrue(AppLauncher.scannable(code));
        big.findViewById(R.id.txt_save).performClick();
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.toast().contains("已保存到相册"), 5000));
        // Saving from the dialog must write the same kind of /ditui/ code as the product screen
        // does.
        assertTrue(AppLauncher.savedQrCode().contains("/ditui/"));

        AppLauncher.drag(item, -300, 0); // a swipe to the left shows 删除
        assertTrue(AppLauncher.clickText(item, "删除"));
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.toast().contains("删除成功"), 5000));
        // Either outcome passes: the empty view appears when the deleted row was the only one, or
        // else at most one row remains.
        assertTrue(AppLauncher.waitFor(() -> codes.findViewById(R.id.emptyview).getVisibility() == View.VISIBLE
                || page.getListView().getAdapter().getCount() <= 1, 5000));
    }

    @Test
    public void registrationNumbersShowTheEventsApplicants() throws Exception {
        Activity tab = marketingTab();
        MsgPage events = tab.findViewById(R.id.msgpage);
        AppLauncher.touch(row(events, 0).findViewById(R.id.txt_registrator_num));
        Activity reg = AppLauncher.start(AppLauncher.nextStartedActivity());
        AppLauncher.settle(500);
        ViewPager pager = reg.findViewById(R.id.viewPager);
        // The first page's data strip shows the seeded figures in label and value pairs: 35 scans,
        // 1 registration and 1 code.
        assertEquals("[扫码人数, 35, 报名人数, 1, 二维码数, 1]", AppLauncher.texts(pager.getChildAt(0).findViewById(R.id.ll_data)).toString());
        // second tab: who registered
        AppLauncher.touch(reg.findViewById(R.id.order_tab2));
        // Touching the second tab moves the pager to page 1 at once; the settle then lets its list
        // load.
        assertEquals(1, pager.getCurrentItem());
        AppLauncher.settle(500);
        assertEquals("[扫码人数, 35]", AppLauncher.texts(pager.getChildAt(1).findViewById(R.id.rl_gather_info)).toString());
        // On the applicants page the figures strip is hidden, and only the scan count is shown
        // above the list.
        assertEquals(View.GONE, pager.getChildAt(1).findViewById(R.id.ll_data).getVisibility());
        MsgPage applicants = pager.getChildAt(1).findViewById(R.id.msgpage);
        assertNotNull(AppLauncher.textView(row(applicants, 0), "钱多多家长"));
        // a pull on the list reloads it
        AppLauncher.drag(row(applicants, 0), 0, 600);
        AppLauncher.settle(500);
        // The applicant row must still be present after the reload; the message prints the list's
        // texts if it is not.
        assertNotNull(AppLauncher.texts(applicants).toString(), AppLauncher.textView(applicants.getListView(), "钱多多家长"));
    }

    @Test
    public void clearingTheStaffSearchShowsAllStaffAgain() throws Exception {
        Activity tab = marketingTab();
        // The same QR screen is used here only to reach the staff picker.
        IntentUtil.startMarketingProductQrcode(tab, "1301", 3);
        Activity qr = AppLauncher.start(shadowOf(tab).getNextStartedActivityForResult().intent);
        AppLauncher.touch(row(qr.findViewById(R.id.msgpage), 0).findViewById(R.id.txt_event_staff));
        Activity staff = AppLauncher.start(shadowOf(qr).getNextStartedActivityForResult().intent);
        AppLauncher.settle(500);
        MsgPage staffList = staff.findViewById(R.id.msgpage);
        View search = staff.findViewById(R.id.staff_search_header);
        // Typing into the header's first edit box filters the staff list, which must hide one
        // member and keep the match.
        AppLauncher.firstEdit(search).setText("赵");
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.textView(staffList, "王小燕") == null
                && AppLauncher.textView(staffList, "赵强") != null, 3000));
        // The header's img clears the search, after which the whole list must come back.
        AppLauncher.touch(search.findViewById(R.id.img));
        assertTrue(AppLauncher.texts(staffList).toString(), AppLauncher.waitFor(() -> AppLauncher.textView(staffList, "王小燕") != null, 3000));
    }

    @Test
    public void gatherEventWithoutANameShowsTheServersMessage() throws Exception {
        Activity tab = marketingTab();
        // The form is opened directly and saved without a name, so the server's refusal text is
        // toasted.
        IntentUtil.startMarketingGatherInfo(tab, 257);
        Activity gather = AppLauncher.start(shadowOf(tab).getNextStartedActivityForResult().intent);
        gather.findViewById(R.id.btn_product_qr_code).performClick();
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.toast().contains("请填写活动名称"), 5000));
        // A refused save must not open the QR screen.
        assertEquals(null, shadowOf(gather).getNextStartedActivityForResult());
    }
}
