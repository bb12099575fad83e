/*
 * Tests the distribution screens (marketing groups, business circles, promotion data and the
 * staff's own circle and QR code) end to end under Robolectric, starting from the Me tab. The
 * Backend rule's stub server answers the requests, and the screen is 1200dp tall. Helpers open
 * screens (meTab, drmItem, editFirstGroup), find list rows (row, rowWith, shows) and tap text as a
 * finger would (tap, tapRow). When one screen starts another for a result, the test takes the
 * request with asked, starts its intent by hand, and passes the callee's result back with answer.
 * Some tests add records to backend.server().st before acting, and some read it afterwards to
 * check what a save wrote.
 */
package com.veldato.kezhansas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldato.kezhansas.AppLauncher;
import com.veldato.kezhansas.Backend;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.drm.AddBusinessCircleActivity;
import com.veldato.kezhansas.activity.drm.GroupStatisticalActivity;
import com.veldato.kezhansas.component.AddCourseInfoItemView;
import com.veldato.kezhansas.msglist.MsgPage;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** 分销（营销组、商圈）与推广数据，从“我的”标签进入，对后端替身运行。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DrmJobsTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // Every test starts logged in as this account; the two staff tests log in again as another
        // account.
        AppLauncher.login("13800000001", "123456");
    }

    /** The Me tab's screen, started as the main tabs show it. */
    private Activity meTab() throws Exception {
        // The fifth main-tab button is the Me tab.
        return AppLauncher.openMainTab(R.id.rela_btn_fifth, 500);
    }

    /** Me → 分销 menu → one of its items. */
    private Activity drmItem(int item) throws Exception {
        Activity me = meTab();
        AppLauncher.touch(me.findViewById(R.id.item_market_manager));
        // Each touch records a start, which nextStartedActivity takes and AppLauncher.start turns
        // into a running activity.
        Activity drm = AppLauncher.start(AppLauncher.nextStartedActivity());
        AppLauncher.touch(drm.findViewById(item));
        Activity screen = AppLauncher.start(AppLauncher.nextStartedActivity());
        AppLauncher.settle(500);
        // plain starts are kept in the for-result list too (code -1): leave it empty for the steps that follow
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // The call in the loop condition already removes one entry, so the body does nothing;
            // the loop ends once the list is empty.
            continue;
        }
        return screen;
    }

    /** Taps the row's text view with that id as a finger would (the nearest listening view above it gets it). */
    private static void tap(View row, int id) {
        TextView text = row.findViewById(id);
        // Fails the test when the view's own text cannot be found and clicked.
        assertTrue(AppLauncher.clickText(text, text.getText().toString()));
    }

    /** The row at that position as the list shows it on the screen. */
    private static View row(MsgPage page, int pos) {
        ListView list = page.getListView();
        // getChildAt counts only the rows on screen, so the first visible position is subtracted.
        // With first visible 2 and pos 3, child index 1 is returned. A position off screen gives
        // null.
        return list.getChildAt(pos - list.getFirstVisiblePosition());
    }

    @Test
    public void meOpensTheDistributionMenu() throws Exception {
        Activity me = meTab();
        AppLauncher.touch(me.findViewById(R.id.item_market_manager));
        Intent toDrm = AppLauncher.nextStartedActivity();
        // The toast text becomes the failure message, showing why no screen was started.
        assertNotNull(AppLauncher.toast().toString(), toDrm);
        Activity drm = AppLauncher.start(toDrm);
        AppLauncher.touch(drm.findViewById(R.id.item_business_circle_manage));
        // The greedy regex removes everything up to the last dot, so
        // ".activity.drm.BusinessCircleManageActivity" becomes "BusinessCircleManageActivity".
        assertEquals("BusinessCircleManageActivity", AppLauncher.nextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    @Test
    public void marketGroupsListRefusesDeletingAGroupWithMembers() throws Exception {
        Activity groups = drmItem(R.id.item_market_group_manage);
        MsgPage page = groups.findViewById(R.id.lv_container);
        View item = row(page, 0);
        assertNotNull(AppLauncher.textView(item, "朝阳销售一部"));
        // a swipe to the left shows the row's 删除
        AppLauncher.drag(item, -300, 0);
        // The group has members, so the delete is refused with the error toast, and the row stays
        // in place for the tap below.
        assertTrue(AppLauncher.clickText(item, "删除"));
        assertTrue(AppLauncher.toast().contains(groups.getString(R.string.drm_delete_group_error)));
        // Tapping the row's new-total count opens that group's statistics.
        tap(item, R.id.tv_new_total_num);
        assertEquals(GroupStatisticalActivity.class.getName(), AppLauncher.nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPullOnTheGroupsListEndsAndASecondPullReloads() throws Exception {
        Activity groups = drmItem(R.id.item_market_group_manage);
        MsgPage page = groups.findViewById(R.id.lv_container);
        // the screen answers a pull with its load-complete call only
        for (String name : new String[]{"海淀销售部", "望京销售部"}) {
            // Each round adds one more group to the store, then drags the first row down 600 px to
            // pull the list.
            backend.server().st.add("sells", Store.o("sid", "1", "sell_name", name, "sell_admin_uid", "1", "sell_uids", ""));
            AppLauncher.drag(row(page, 0), 0, 600);
            // The new group shows only once the pull has reloaded the list; the second round shows
            // that the first pull ended.
            assertTrue(name, AppLauncher.waitFor(() -> shows(page, name), 5000));
            AppLauncher.settle(300);
            // A null result means the refreshing header is no longer visible.
            assertEquals(null, AppLauncher.visibleTextView(page, "正在刷新中"));
        }
    }

    /** Starts the screen the activity asked for a result from, lets it load, and returns both. */
    private static ShadowActivity.IntentForResult asked(Activity from) {
        // Only removes and returns the next for-result request recorded on the activity, or null
        // if there is none; the caller starts its intent.
        return shadowOf(from).getNextStartedActivityForResult();
    }

    private static void answer(Activity to, ShadowActivity.IntentForResult asked, Activity from) {
        // Hands the callee's result code and data to the caller's onActivityResult, matched by the
        // request intent. It must run after the callee has set its result.
        shadowOf(to).receiveResult(asked.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Whether a row of the list shows the text. */
    private static boolean shows(MsgPage page, String text) {
        return AppLauncher.textView(page.getListView(), text) != null;
    }

    /** Puts a finger on the list row's text. */
    private static void tapRow(MsgPage page, String text) {
        // On failure, the message lists every text on the page.
        assertTrue(AppLauncher.texts(page).toString(), AppLauncher.clickText(page, text));
    }

    @Test
    public void addMarketGroupWithLeaderAndMember() throws Exception {
        Activity groups = drmItem(R.id.item_market_group_manage);
        groups.findViewById(R.id.rela_right).performClick();
        ShadowActivity.IntentForResult toAdd = asked(groups);
        // The name is set directly on the item view, with no typing.
        Activity add = AppLauncher.start(toAdd.intent);
        ((AddCourseInfoItemView) add.findViewById(R.id.item_group_name)).setEditTxtInfo("海淀销售部");

        AppLauncher.touch(add.findViewById(R.id.item_group_leader));
        ShadowActivity.IntentForResult toLeader = asked(add);
        Activity leader = AppLauncher.start(toLeader.intent);
        AppLauncher.settle(500);
        tapRow(leader.findViewById(R.id.lv_container), "李静");
        // The leader is answered before the member step, so the add screen holds the leader before
        // it asks for members.
        answer(add, toLeader, leader);

        AppLauncher.touch(add.findViewById(R.id.item_group_member));
        ShadowActivity.IntentForResult toMembers = asked(add);
        Activity members = AppLauncher.start(toMembers.intent);
        AppLauncher.settle(300);
        // The members screen asks for its own pick screen. That one is answered first, then
        // members is answered to the add screen: the innermost screen first.
        members.findViewById(R.id.bt_add).performClick();
        ShadowActivity.IntentForResult toPick = asked(members);
        Activity pick = AppLauncher.start(toPick.intent);
        AppLauncher.settle(500);
        tapRow(pick.findViewById(R.id.lv_container), "王小燕");
        pick.findViewById(R.id.rela_right).performClick();
        answer(members, toPick, pick);
        members.findViewById(R.id.rela_right).performClick();
        answer(add, toMembers, members);

        add.findViewById(R.id.bt_save).performClick();
        // The save is asynchronous. peekNextStartedActivityForResult leaves the request in place,
        // so asked below still gets it.
        assertTrue(AppLauncher.waitFor(() -> shadowOf(add).peekNextStartedActivityForResult() != null, 5000));
        ShadowActivity.IntentForResult toCircles = asked(add);
        Activity circles = AppLauncher.start(toCircles.intent);
        AppLauncher.settle(300);
        circles.findViewById(R.id.rela_right).performClick();
        assertTrue(AppLauncher.toast().toString(), AppLauncher.waitFor(circles::isFinishing, 5000));
        answer(add, toCircles, circles);
        // Answering the circles screen finishes the add screen, which is then answered to the
        // groups list.
        assertTrue(add.isFinishing());
        answer(groups, toAdd, add);
        MsgPage page = groups.findViewById(R.id.lv_container);
        // The groups list reloads after the answer, so the new group appears asynchronously.
        assertTrue(AppLauncher.waitFor(() -> shows(page, "海淀销售部"), 5000));
    }

    @Test
    public void addBusinessCircleWithRegion() throws Exception {
        Activity circles = drmItem(R.id.item_business_circle_manage);
        MsgPage page = circles.findViewById(R.id.lv_container);
        assertTrue(AppLauncher.clickText(row(page, 0), "国贸"));
        // Tapping an existing circle asks for the add screen in edit form. asked removes that
        // request, so the request taken after the right-button click is the new one.
        assertEquals(AddBusinessCircleActivity.class.getName(), asked(circles).intent.getComponent().getClassName());
        circles.findViewById(R.id.rela_right).performClick();
        ShadowActivity.IntentForResult toAdd = asked(circles);
        Activity add = AppLauncher.start(toAdd.intent);
        ((AddCourseInfoItemView) add.findViewById(R.id.item_circle_name)).setEditTxtInfo("中关村商圈");
        AppLauncher.touch(add.findViewById(R.id.item_circle_address));
        // Touching the address item opens the region dialog.
        Dialog region = ShadowDialog.getLatestDialog();
        // getGlobalVisibleRect is true only while part of the button lies inside the visible
        // window.
        assertTrue("确定 shows without scrolling", AppLauncher.waitFor(() -> region.findViewById(R.id.text_ok).getGlobalVisibleRect(new android.graphics.Rect()), 2000));
        AppLauncher.touch(region.findViewById(R.id.text_ok));
        String address = ((AddCourseInfoItemView) add.findViewById(R.id.item_circle_address)).getEditTxtInfo();
        // Confirming the region writes a non-empty address into the item.
        assertTrue(address.length() > 0);
        add.findViewById(R.id.bt_save).performClick();
        // The save is asynchronous; the screen finishes once the server has answered.
        assertTrue(AppLauncher.waitFor(add::isFinishing, 5000));
        assertTrue(AppLauncher.toast().contains("添加成功"));
        answer(circles, toAdd, add);
        assertTrue(AppLauncher.waitFor(() -> shows(page, "中关村商圈"), 5000));
    }

    /** The list row that shows the text. */
    private static View rowWith(MsgPage page, String text) {
        ListView list = page.getListView();
        // Only the rows on screen are searched; rows scrolled out of view are not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppLauncher.textView(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void groupStatisticsThenAMembersBookingsAndSales() throws Exception {
        Activity groups = drmItem(R.id.item_market_group_manage);
        // The count on the first group's row opens its statistics screen.
        tap(row(groups.findViewById(R.id.lv_container), 0), R.id.tv_new_total_num);
        Activity stats = AppLauncher.start(AppLauncher.nextStartedActivity());
        AppLauncher.settle(500);
        MsgPage members = stats.findViewById(R.id.lv_container);
        View zhao = rowWith(members, "赵强");
        // folded, a member's row hides its counts; tapping the name unfolds them
        assertEquals(null, AppLauncher.visibleTextView(zhao, ((TextView) zhao.findViewById(R.id.tv_booking_count)).getText().toString()));
        assertTrue(AppLauncher.clickText(zhao, "赵强"));
        // The row is looked up again after the tap, as the list may lay its rows out anew when one
        // unfolds.
        zhao = rowWith(members, "赵强");
        tap(zhao, R.id.tv_booking_count);
        Activity booking = AppLauncher.start(AppLauncher.nextStartedActivity());
        AppLauncher.settle(500);
        assertTrue(shows(booking.findViewById(R.id.lv_container), "郑小雨"));

        // The same row stays usable, since the statistics screen is still alive behind the
        // bookings screen.
        tap(zhao, R.id.tv_buy_count);
        Activity buying = AppLauncher.start(AppLauncher.nextStartedActivity());
        AppLauncher.settle(500);
        assertTrue(shows(buying.findViewById(R.id.lv_container), "订单号: 20261201001"));
        // The expected total is built from the same format string the screen uses, with 3600.00
        // filled in.
        assertEquals(buying.getString(R.string.drm_total_price_format, "3600.00"),
                ((TextView) buying.findViewById(R.id.tv_total_price)).getText().toString());
    }

    @Test
    public void myPromotionDataAndTheSalesRanking() throws Exception {
        Activity me = AppLauncher.layOutTall(meTab());
        assertTrue(AppLauncher.clickText(me.getWindow().getDecorView(), "推广数据"));
        Activity data = AppLauncher.start(AppLauncher.nextStartedActivity());
        AppLauncher.settle(500);
        // 张明 has one new registration and ranks behind 赵强, who has a sale
        assertTrue(AppLauncher.texts(data).contains(data.getString(R.string.drm_new_count, 1)));
        // The rank shown is 2 because one member ranks ahead.
        assertEquals(data.getString(R.string.drm_sales_list_rank, 2),
                ((TextView) data.findViewById(R.id.tv_sales_list)).getText().toString());
        // The search starts at the decor view, so the ranking label is found anywhere in the
        // window.
        tap(data.getWindow().getDecorView(), R.id.tv_sales_list);
        Activity ranking = AppLauncher.start(AppLauncher.nextStartedActivity());
        AppLauncher.settle(500);
        MsgPage page = ranking.findViewById(R.id.lv_container);
        // The first ranking row belongs to the member who has a sale.
        assertNotNull(AppLauncher.textView(row(page, 0), "赵强"));
    }

    @Test
    public void staffMemberChoosesABusinessCircle() throws Exception {
        // a second circle of 赵强's group, besides the circle 国贸 he is in
        backend.server().st.add("busis", Store.o("sid", "1", "busi_name", "望京商圈", "sell_id", "1601", "status", 0));
        // Logging in again replaces setUp's session with a staff account, which shows the staff's
        // own circle entry on Me.
        AppLauncher.login("13800000004", "123456");
        Activity me = meTab();
        AppLauncher.touch(me.findViewById(R.id.tv_my_business_circle));
        ShadowActivity.IntentForResult toCircles = asked(me);
        Activity circles = AppLauncher.start(toCircles.intent);
        AppLauncher.settle(500);
        tapRow(circles.findViewById(R.id.lv_container), "望京商圈");
        // The choice is confirmed in a dialog before the circles screen finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_btn_confirm).performClick();
        assertTrue(AppLauncher.waitFor(circles::isFinishing, 5000));
        answer(me, toCircles, circles);
        // After the answer, the Me screen shows the newly chosen circle.
        assertTrue(AppLauncher.texts(me).contains("望京商圈"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void staffQrcodeIsShownAndSaved() throws Exception {
        AppLauncher.login("13800000004", "123456");
        Activity me = meTab();
        AppLauncher.touch(me.findViewById(R.id.tv_my_qr_code));
        Dialog qr = ShadowDialog.getLatestDialog();
        assertEquals("赵强", ((TextView) qr.findViewById(R.id.txt_qrcode_staff_name)).getText().toString());
        // the window manager lays the dialog out on a device; here it is done by hand
        View root = AppLauncher.layOut(qr);
        ImageView code = qr.findViewById(R.id.img_qrcode);
        AppLauncher.showLoaded(root, code);
        // Fails unless the loaded image reads as a QR code.
        assertTrue(AppLauncher.scannable(code));
        qr.findViewById(R.id.txt_save).performClick();
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.toast().contains(me.getString(R.string.sign_qrcode_save_sucess)), 5000));
        // The saved code's content carries a course path.
        assertTrue(AppLauncher.savedQrCode().contains("/course/"));
    }

    /** The groups list → a tap on 朝阳销售一部 → its edit screen, loaded. */
    private Activity editFirstGroup() throws Exception {
        Activity groups = drmItem(R.id.item_market_group_manage);
        assertTrue(AppLauncher.clickText(row(groups.findViewById(R.id.lv_container), 0), "朝阳销售一部"));
        // Tapping the group name asks for its edit screen, which is started from that request.
        Activity edit = AppLauncher.start(asked(groups).intent);
        AppLauncher.settle(500);
        return edit;
    }

    @Test
    public void editingAGroupRefusesAOneCharacterName() throws Exception {
        Activity edit = editFirstGroup();
        AddCourseInfoItemView name = edit.findViewById(R.id.item_group_name);
        assertEquals("朝阳销售一部", name.getEditTxtInfo());
        // One character is refused with the same message as an empty name.
        name.setEditTxtInfo("朝");
        edit.findViewById(R.id.rela_right).performClick();
        assertTrue(AppLauncher.toast().contains(edit.getString(R.string.drm_group_name_is_empty)));
        // The refused save leaves the edit screen open.
        assertTrue(!edit.isFinishing());
    }

    @Test
    public void editingAGroupSavesItUnchanged() throws Exception {
        Activity edit = editFirstGroup();
        // Saving with no changes still goes to the server and finishes the screen.
        AppLauncher.touch(edit.findViewById(R.id.rela_right));
        assertTrue(AppLauncher.toast().toString(), AppLauncher.waitFor(edit::isFinishing, 5000));
        assertTrue(AppLauncher.toast().contains("修改成功"));
    }

    @Test
    public void aCircleSwipedAwayFromAGroupIsUnlinkedOnSave() throws Exception {
        Activity edit = editFirstGroup();
        AppLauncher.touch(edit.findViewById(R.id.item_group_manage_circle));
        // The circles screen of the group being edited.
        Activity circles = AppLauncher.start(asked(edit).intent);
        AppLauncher.settle(500);
        View guomao = rowWith(circles.findViewById(R.id.lv_container), "国贸");
        AppLauncher.drag(guomao, -300, 0);
        assertTrue(AppLauncher.clickText(guomao, "删除"));
        AppLauncher.touch(circles.findViewById(R.id.rela_right));
        assertTrue(AppLauncher.toast().toString(), AppLauncher.waitFor(circles::isFinishing, 5000));
        // After the save, circle 1701 in the store has an empty sell_id, meaning it no longer
        // belongs to a group.
        assertEquals("", Store.str(backend.server().st.get("busis", "1701"), "sell_id"));
    }

    @Test
    public void aMemberAddedToAGroupJoinsTheOthersAndLeavesWhenDeleted() throws Exception {
        Activity edit = editFirstGroup();
        AppLauncher.touch(edit.findViewById(R.id.item_group_member));
        ShadowActivity.IntentForResult toMembers = asked(edit);
        Activity members = AppLauncher.start(toMembers.intent);
        AppLauncher.settle(500);
        AppLauncher.touch(members.findViewById(R.id.bt_add));
        // The lambda runs on the pick screen that the add button opened.
        AppLauncher.pickFor(members, pick -> {
            tapRow(pick.findViewById(R.id.lv_container), "王小燕");
            AppLauncher.touch(pick.findViewById(R.id.rela_right));
        });
        MsgPage list = members.findViewById(R.id.lv_container);
        // The list holds the existing member and the new one before the delete.
        assertTrue(AppLauncher.texts(list).toString(), shows(list, "赵强") && shows(list, "王小燕"));
        // 赵强 manages a circle and stays; 王小燕 is taken out again
        View wang = rowWith(list, "王小燕");
        AppLauncher.drag(wang, -300, 0);
        assertTrue(AppLauncher.clickText(wang, "删除"));
        // The removal is only sent when the members screen is saved, answered to the edit screen,
        // and the edit screen is saved.
        AppLauncher.touch(members.findViewById(R.id.rela_right));
        answer(edit, toMembers, members);
        AppLauncher.touch(edit.findViewById(R.id.rela_right));
        assertTrue(AppLauncher.toast().toString(), AppLauncher.waitFor(edit::isFinishing, 5000));
        // Group 1601 keeps only ids 1 and 4; the added and then deleted member is not in the
        // stored list.
        assertEquals("1,4", Store.str(backend.server().st.get("sells", "1601"), "sell_uids"));
    }
}
