package com.veldato.kezhansas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.veldato.kezhansas.AppLauncher;
import com.veldato.kezhansas.Backend;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.dialog.ConfirmDialog2;
import com.veldato.kezhansas.activity.dialog.HomeAddMenuDialog;
import com.veldato.kezhansas.activity.dialog.ModifyDialog;
import com.veldato.kezhansas.activity.dialog.TipsDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Main frame and Home tab jobs, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    @Rule
    public final Backend backend = new Backend();
    private MainTabActivity tabs;

    @Before
    public void setUp() throws Exception {
        AppLauncher.login("13800000001", "123456");
        tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        AppLauncher.settle(300);
    }

    /** The Home tab's screen, loaded, with its list laid out as on a phone screen. */
    private Activity home() throws Exception {
        Activity home = AppLauncher.start(new Intent(tabs, HomeActivity.class), tabs);
        AppLauncher.settle(1200);
        return AppLauncher.layOutTall(home);
    }

    /** The class of the latest activity the app started (older ones are skipped). */
    private static String started() {
        Intent last = AppLauncher.latestStartedActivity();
        return last == null ? null : last.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void backWarnsAndMenuAsksBeforeLeaving() {
        // the second back / the confirm end the process (ResourceController), which would end the test run too
        tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(AppLauncher.toast().contains(tabs.getString(R.string.main_tab_tips_exist)));
        assertTrue(!tabs.isFinishing());
        tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog2);
    }

    @Test
    public void addMenuOpensAddStudentAddCourseAndThePhotoChoice() throws Exception {
        started();
        AppLauncher.touch(tabs.findViewById(R.id.btn_img_add));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof HomeAddMenuDialog);
        AppLauncher.touch(menu.findViewById(R.id.img_add_stu));
        assertEquals("AddStudentActivity", started());
        AppLauncher.touch(tabs.findViewById(R.id.btn_img_add));
        AppLauncher.touch(ShadowDialog.getLatestDialog().findViewById(R.id.img_add_course));
        assertEquals("AddCourseActivity", started());
        // teaching-style photo: the camera / album are other apps; under Robolectric the capture intent's
        // file uri can't be handed over (no media provider), so this stops at the app's choice dialog
        AppLauncher.touch(tabs.findViewById(R.id.btn_img_add));
        AppLauncher.touch(ShadowDialog.getLatestDialog().findViewById(R.id.img_upload_pic));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ModifyDialog);
    }

    @Test
    public void homeShowsPendingBookingsAndTheComingClasses() throws Exception {
        Activity home = home();
        List<String> texts = AppLauncher.texts(home);
        // seed: one booking waits for confirmation; the next classes with their time and room
        assertEquals("1", ((android.widget.TextView) home.findViewById(R.id.tv_red_point)).getText().toString());
        assertTrue(texts.toString(), texts.contains("钢琴启蒙A班") && texts.contains("09:00-09:45") && texts.contains("201教室"));
    }

    @Test
    public void gridTileOpensItsScreen() throws Exception {
        Activity home = home();
        started();
        AppLauncher.touch(home.findViewById(R.id.girditemview_21).findViewById(R.id.txt_title)); // type 4: class calendar
        assertEquals("ArrangeCoursesActivity", started());
    }

    @Test
    public void headerShortcutsOpenReceiptsTheStudentTabAndTheContractTip() throws Exception {
        Activity home = home();
        started();
        AppLauncher.touch(home.findViewById(R.id.tv_receipt_list));
        assertEquals("ReceiptListActivity", started());
        AppLauncher.touch(home.findViewById(R.id.rl_do_confirm_parent));
        AppLauncher.settle(200);
        assertEquals(1, tabs.getTabHost().getCurrentTab());
        // the stand-in's agency has no contract: the exchange shortcut shows the app's tip instead
        AppLauncher.touch(home.findViewById(R.id.tv_activity_exchange));
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipsDialog);
    }

    /** 积分兑换 behind the platform contract (signed here): a wrong code, a seed code redeemed, then refused as used. */
    @Test
    public void exchangeCodeRedeemsOnceUnderContract() throws Exception {
        backend.server().st.signContract("1");
        Activity home = home();
        started();
        AppLauncher.touch(home.findViewById(R.id.tv_activity_exchange));
        Activity exchange = AppLauncher.start(AppLauncher.latestStartedActivity());
        EditText code = exchange.findViewById(R.id.et_exchange_code);
        code.setText("KZ0000");
        exchange.findViewById(R.id.bt_exchange).performClick();
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.toast().contains("兑换码不存在"), 5000));
        code.setText("KZ8A3F21");
        exchange.findViewById(R.id.bt_exchange).performClick();
        AppLauncher.settle(1000);
        AppLauncher.pickFor(exchange, info -> {
            assertTrue(AppLauncher.texts(info).containsAll(List.of("圣诞钢琴体验课", "何乐乐", "A20261214001")));
            info.findViewById(R.id.tv_ok).performClick();
        });
        assertTrue(AppLauncher.toast().contains("兑换成功"));
        code.setText("KZ8A3F21");
        exchange.findViewById(R.id.bt_exchange).performClick();
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.toast().toString().contains("使用"), 5000));
    }
}
