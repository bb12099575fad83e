/*
 * Covers the student tab of the main screen, with a logged-in user and the Backend rule's server.
 * It lists students by type through the title popup, searches, and adds, edits and deletes
 * students. It opens the detail screen with follow-ups, calls and messages, pulls the schedule tab
 * to refresh, and replies to and times bookings. Tests move between screens by touching views and
 * start each opened activity from Robolectric's recorded intents. Where a screen was opened for a
 * result, the result is handed back with receiveResult. Several tests change the server's store,
 * either before a list loads or while a screen is open, so the next request returns the new data.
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.veldato.kezhansas.AppLauncher;
import com.veldato.kezhansas.Backend;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.datepicker.view.WheelView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** 学员（主页第二个标签）：列表、搜索、新增/编辑/删除、详情、跟进、预约回复，对着服务端替身。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StudentJobsTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        AppLauncher.login("13800000001", "123456");
    }

    /** 从主页标签进入学员页 */
    private StudentActivity openStudents() throws Exception {
        // Opens the second main tab and gives it 1500 ms to load; the cast expects that tab's
        // activity to be StudentActivity.
        return (StudentActivity) AppLauncher.openMainTab(R.id.rela_btn_second, 1500);
    }

    /** 含文字 text 的那一行里 id 为 id 的视图 */
    private static View inRow(Activity a, String text, int id) {
        // Starts at the visible view showing the text and climbs its parents until one contains a
        // view with the id. The id found therefore belongs to that text's own row. Some ancestor
        // must hold the id for the climb to end.
        View v = AppLauncher.visibleTextView(a.getWindow().getDecorView(), text);
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }

    /** 在表单项里输入 */
    private static boolean type(View item, String s) {
        // Depth-first: the item itself, or else the first EditText under it, gets the text. A
        // return of false means the item holds no input.
        if (item instanceof EditText) {
            ((EditText) item).setText(s);
            return true;
        }
        if (item instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) item).getChildCount(); i++) {
                if (type(((ViewGroup) item).getChildAt(i), s)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String all(Activity a) {
        return AppLauncher.texts(a).toString();
    }

    /** 标题下拉选学员类型：手指点下拉里的类型名 */
    private static void pickType(StudentActivity stu, String type) {
        stu.findViewById(R.id.title).performClick();
        // The popup is the latest one the application has shown, which is the one opened by the
        // title click just above.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(AppLauncher.clickText(popup.getContentView(), type));
    }

    @Test
    public void browseStudentsByType() throws Exception {
        StudentActivity stu = openStudents();
        assertTrue(all(stu), all(stu).contains("郑小雨"));
        pickType(stu, "意向学员");
        // Each type pick reloads the list, so 1000 ms passes before the check for a student of
        // that type.
        AppLauncher.settle(1000);
        assertTrue(all(stu).contains("吴浩然"));
        pickType(stu, "学员");
        AppLauncher.settle(1000);
        assertTrue(all(stu).contains("陈一诺"));
    }

    @Test
    public void searchStudentsAndBookings() throws Exception {
        StudentActivity stu = openStudents();
        stu.findViewById(R.id.rela_left).performClick();
        Activity search = AppLauncher.start(shadowOf(stu).getNextStartedActivityForResult().intent);
        // Typing into the header's input runs the search; the wait lets the results arrive.
        type(search.findViewById(R.id.search_header), "刘");
        AppLauncher.settle(1000);
        // shown on the screen, the student found is listed once (page 1 is not loaded again)
        AppLauncher.layOutTall(search);
        AppLauncher.settle(500);
        // frequency counts exact matches, so 1 means the found student has a single row. Loading
        // page 1 a second time after layout would make it 2.
        assertEquals(1, java.util.Collections.frequency(AppLauncher.texts(search), "刘子涵"));
        // a student found offers no row buttons here
        assertTrue(!AppLauncher.texts((View) inRow(search, "刘子涵", R.id.rl_parent).getParent()).contains("编辑"));
        type(search.findViewById(R.id.search_header), "林晨");
        AppLauncher.settle(1000);
        assertTrue(AppLauncher.clickText(search.getWindow().getDecorView(), "林晨"));
        Activity detail = AppLauncher.start(AppLauncher.nextStartedActivity());
        AppLauncher.settle(1500);
        // The detail screen shows the tapped student's phone, which proves it loaded that row's
        // student.
        assertTrue(all(detail).contains("13600000902"));
    }

    @Test
    public void addStudent() throws Exception {
        StudentActivity stu = openStudents();
        stu.findViewById(R.id.rela_right).performClick();
        Activity add = AppLauncher.start(shadowOf(stu).getNextStartedActivityForResult().intent);
        type(add.findViewById(R.id.item_sname), "王小明");
        type(add.findViewById(R.id.item_phone), "13900000555");
        add.findViewById(R.id.rela_right).performClick();
        // Saving finishes the form once the server answers, within 5 s. The new student is then
        // looked for under 意向学员.
        AppLauncher.waitFor(add::isFinishing, 5000);
        assertTrue(add.isFinishing());
        pickType(stu, "意向学员");
        AppLauncher.settle(1000);
        assertTrue(all(stu).contains("王小明"));
    }

    @Test
    public void addStudentNeedsAPhone() throws Exception {
        StudentActivity stu = openStudents();
        stu.findViewById(R.id.rela_right).performClick();
        Activity add = AppLauncher.start(shadowOf(stu).getNextStartedActivityForResult().intent);
        type(add.findViewById(R.id.item_sname), "王小明");
        // 没有手机号时“完成”不可用
        KeZhanHeader header = add.findViewById(R.id.addStudent_header);
        // With only a name filled in, the header's right button stays off; typing the phone then
        // turns it on.
        assertTrue(!header.getRightEnable());
        type(add.findViewById(R.id.item_phone), "13900000555");
        assertTrue(header.getRightEnable());
    }

    @Test
    public void bookingInstructions() throws Exception {
        StudentActivity stu = openStudents();
        stu.findViewById(R.id.tv_tips).performClick();
        Activity a = AppLauncher.start(AppLauncher.nextStartedActivity());
        // The class is checked by its simple name, and the screen must show the instruction string
        // resource.
        assertEquals("BookStudentInstructionActivity", a.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(a).contains(a.getString(R.string.stu_book_instruction)));
    }

    @Test
    public void editStudent() throws Exception {
        StudentActivity stu = openStudents();
        pickType(stu, "意向学员");
        AppLauncher.settle(1000);
        AppLauncher.touch(inRow(stu, "吴浩然", R.id.txt_edit));
        Intent toEdit = shadowOf(stu).getNextStartedActivityForResult().intent;
        Activity edit = AppLauncher.start(toEdit);
        AppLauncher.settle(1000);
        // Waits for the form to fill with the student's saved data before anything is changed.
        assertTrue(all(edit).contains("13900000104"));
        // a new consulting time alone is a change: 保存 comes on
        KeZhanHeader header = edit.findViewById(R.id.addStudent_header);
        assertTrue(!header.getRightEnable());
        AppLauncher.touch(edit.findViewById(R.id.item_adtime).findViewById(R.id.edit_info));
        Dialog time = ShadowDialog.getLatestDialog();
        ((WheelView) time.findViewById(R.id.wheel_third)).setCurrentItem(0);
        // Confirming index 0 on the third wheel sets a new consulting time, which counts as a
        // change although no text was typed.
        AppLauncher.touch(time.findViewById(R.id.btn_right));
        assertTrue(header.getRightEnable());
        type(edit.findViewById(R.id.item_sname), "吴浩宇");
        edit.findViewById(R.id.rela_right).performClick();
        assertTrue(AppLauncher.waitFor(edit::isFinishing, 5000));
        // Handing back RESULT_OK with no data makes the list reload, which then shows the new
        // name.
        shadowOf(stu).receiveResult(toEdit, Activity.RESULT_OK, null);
        AppLauncher.settle(1000);
        assertTrue(all(stu).contains("吴浩宇"));
    }

    @Test
    public void deleteStudentWithoutFollowUp() throws Exception {
        StudentActivity stu = openStudents();
        pickType(stu, "意向学员");
        AppLauncher.settle(1000);
        AppLauncher.touch(inRow(stu, "吴浩然", R.id.txt_del));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming sends the delete. The toast comes once the server answers, within 5 s, and
        // the row is gone after it.
        confirm.findViewById(R.id.btn_ok).performClick();
        AppLauncher.waitFor(() -> AppLauncher.toast().contains("该学员已被删除"), 5000);
        assertTrue(AppLauncher.toast().contains("该学员已被删除"));
        assertTrue(!all(stu).contains("吴浩然"));
    }

    @Test
    public void studentDetailShowsInfoAndFollowUpsAndDials() throws Exception {
        StudentActivity stu = openStudents();
        pickType(stu, "意向学员");
        AppLauncher.settle(1000);
        // the prospects' two tabs name what they list: not yet followed up, followed up
        assertNotNull(AppLauncher.visibleLabel(stu.getWindow().getDecorView(), "未跟进"));
        assertTrue(AppLauncher.clickText(stu.getWindow().getDecorView(), "已跟进"));
        assertTrue(AppLauncher.clickText(stu.getWindow().getDecorView(), "周可欣"));
        Activity detail = AppLauncher.start(AppLauncher.nextStartedActivity());
        AppLauncher.settle(1500);
        assertTrue(all(detail).contains("13900000103"));
        assertTrue(AppLauncher.clickText(detail.getWindow().getDecorView(), "跟进记录"));
        // The follow-up tab is page 1 of the detail's ViewPager.
        assertEquals(1, ((android.support.v4.view.ViewPager) detail.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(all(detail).contains("电话沟通，周末来试听"));
        detail.findViewById(R.id.txt_tel_phone).performClick();
        // The dialog's second item dials, and the intent it starts carries the student's tel: URI.
        AppLauncher.touch(ShadowDialog.getLatestDialog().findViewById(R.id.textView_dialog_modify_item2));
        assertEquals("tel:13900000103", AppLauncher.nextStartedActivity().getDataString());
        detail.findViewById(R.id.txt_send_message).performClick();
        Intent sms = AppLauncher.nextStartedActivity();
        // Texting uses an smsto: URI, with a prefilled body that starts with the student's name.
        assertEquals("smsto:13900000103", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").startsWith("周可欣"));
    }

    @Test
    public void pullAnEmptyScheduleTab() throws Exception {
        // get returns the store's own object, so setting student_ids here changes what the server
        // returns on later requests. The first value leaves the student out of every class.
        JsonObject piano = backend.server().st.get("classes", "401");
        piano.addProperty("student_ids", "101"); // 陈一诺 is in no class: no schedule
        StudentActivity stu = openStudents();
        pickType(stu, "学员");
        AppLauncher.settle(1000);
        assertTrue(AppLauncher.clickText(stu.getWindow().getDecorView(), "陈一诺"));
        Activity detail = AppLauncher.start(AppLauncher.nextStartedActivity());
        AppLauncher.settle(1500);
        assertTrue(AppLauncher.clickText(detail.getWindow().getDecorView(), "课程订单"));
        View empty = AppLauncher.visibleLabel(detail.getWindow().getDecorView(), "暂无排课，快去添加吧");
        // meanwhile 陈一诺 joins the piano class: pulling the tab down shows its lessons, and the pull ends
        piano.addProperty("student_ids", "101,102");
        // Drags the empty-state label down 600 px to pull the tab. The test then expects the
        // class's classroom to appear, and the refresh message that shows the pull ended.
        AppLauncher.drag(empty, 0, 600);
        AppLauncher.settle(1000);
        assertTrue(all(detail), all(detail).contains("201教室"));
        assertTrue(all(detail), all(detail).contains("刷新成功"));
    }

    @Test
    public void bookingDetail() throws Exception {
        StudentActivity stu = openStudents();
        // txt_off switches to the confirmed bookings tab; txt_on goes back to the first tab
        // further down.
        AppLauncher.touch(stu.findViewById(R.id.txt_off));
        // The click is limited to the found text view itself, so it cannot hit a match elsewhere
        // on the screen.
        assertTrue(AppLauncher.clickText(AppLauncher.visibleTextView(stu.getWindow().getDecorView(), "林晨"), "林晨"));
        Activity detail = AppLauncher.start(AppLauncher.nextStartedActivity());
        AppLauncher.settle(1500);
        assertTrue(all(detail).contains("13600000902"));
        assertTrue(!all(detail).contains("暂无预约详情"));
        // a pending booking (back on the first tab) has no detail yet
        AppLauncher.touch(stu.findViewById(R.id.txt_on));
        assertTrue(AppLauncher.clickText(stu.getWindow().getDecorView(), "郑小雨"));
        Activity pending = AppLauncher.start(AppLauncher.nextStartedActivity());
        AppLauncher.settle(1500);
        assertTrue(all(pending).contains("暂无预约详情"));
    }

    @Test
    public void callBookingParentDials() throws Exception {
        StudentActivity stu = openStudents();
        // a booking row shows its bar: a finger on its 电话
        assertTrue(AppLauncher.clickText(inRow(stu, "郑小雨", R.id.ll_bottom), "电话"));
        // The dialog comes from the 电话 click, and its second item places the call.
        Dialog call = ShadowDialog.getLatestDialog();
        AppLauncher.touch(call.findViewById(R.id.textView_dialog_modify_item2));
        Intent dial = AppLauncher.nextStartedActivity();
        // The call goes out as ACTION_DIAL with the parent's number.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13600000901", dial.getDataString());
    }

    /** 手指点表单项（它的输入框，或显示的文字）打开选择页，点文字为 option 的一行，把结果交回表单 */
    private static void pick(Activity form, View item, String option) throws Exception {
        View edit = item.findViewById(R.id.edit_info);
        // Touches the input when it is shown, otherwise the text view that the item shows in its
        // place.
        AppLauncher.touch(edit.isShown() ? edit : item.findViewById(R.id.text_info));
        ShadowActivity.IntentForResult req = shadowOf(form).getNextStartedActivityForResult();
        Activity picker = AppLauncher.start(req.intent);
        AppLauncher.settle(800);
        assertTrue(AppLauncher.clickText(picker.getWindow().getDecorView(), option));
        // The picker's own result code and intent are handed to the form, as the framework would
        // do on return.
        shadowOf(form).receiveResult(req.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void addFollowUpShowsInDetail() throws Exception {
        StudentActivity stu = openStudents();
        pickType(stu, "意向学员");
        AppLauncher.settle(1000);
        AppLauncher.touch(inRow(stu, "吴浩然", R.id.txt_following));
        Activity follow = AppLauncher.start(shadowOf(stu).getNextStartedActivityForResult().intent);
        pick(follow, follow.findViewById(R.id.item_intention), "高");
        pick(follow, follow.findViewById(R.id.item_sale_progress), "已试听");
        // 沟通时间 as the wheels open (today), then 下次跟进时间 on the wheel's second year: the 沟通时间 is the
        // one saved as the follow-up's time
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        AppLauncher.touch(follow.findViewById(R.id.item_time).findViewById(R.id.edit_info));
        AppLauncher.touch(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        AppLauncher.touch(follow.findViewById(R.id.item_next_time).findViewById(R.id.edit_info));
        // Index 1 on the first wheel is the year after this one, so only 下次跟进时间 can carry it. A
        // saved time that starts with this year shows that 沟通时间 was the one stored.
        Dialog next = ShadowDialog.getLatestDialog();
        ((WheelView) next.findViewById(R.id.wheel_first)).setCurrentItem(1);
        AppLauncher.touch(next.findViewById(R.id.btn_right));
        type(follow.findViewById(R.id.edit_txt), "家长周六带孩子来试听");
        follow.findViewById(R.id.rela_right).performClick();
        AppLauncher.waitFor(follow::isFinishing, 5000);
        assertTrue(AppLauncher.toast().contains("添加成功~"));
        // where filters the stored follow-ups; the one with the typed remark is taken and its time
        // field read.
        String saved = backend.server().st.where("follows", f -> "家长周六带孩子来试听".equals(f.get("remark").getAsString()))
                .get(0).get("time").getAsString();
        assertTrue(saved, saved.startsWith(year + "-"));
        assertTrue(AppLauncher.clickText(stu.getWindow().getDecorView(), "吴浩然"));
        Activity detail = AppLauncher.start(AppLauncher.nextStartedActivity());
        AppLauncher.settle(1500);
        assertTrue(all(detail).contains("家长周六带孩子来试听"));
    }

    @Test
    public void replyToBookingThenCallParent() throws Exception {
        StudentActivity stu = openStudents();
        assertTrue(AppLauncher.clickText(inRow(stu, "郑小雨", R.id.ll_bottom), "预约"));
        Intent toReply = shadowOf(stu).getNextStartedActivityForResult().intent;
        Activity reply = AppLauncher.start(toReply);
        String quick = "家长您好，预约已确认，我们会尽快给您安排试听时间。";
        pick(reply, reply.findViewById(R.id.item_reply), quick);
        type(reply.findViewById(R.id.editview_cnt), "周六上午十点");
        reply.findViewById(R.id.bt_confirm).performClick();
        // The confirm dialog appears only after the reply is posted, so the test waits up to 5 s
        // for a dialog that holds txt_btn_confirm.
        AppLauncher.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_btn_confirm) != null, 5000);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_btn_confirm).performClick();
        // The dialog's confirm button starts the call to the parent, and by then the reply screen
        // has finished.
        assertEquals("tel:13600000901", AppLauncher.nextStartedActivity().getDataString());
        assertTrue(reply.isFinishing());
        // Only the result code is passed back, with no data intent, and the list reloads.
        shadowOf(stu).receiveResult(toReply, shadowOf(reply).getResultCode(), null);
        AppLauncher.settle(1000);
        AppLauncher.touch(stu.findViewById(R.id.txt_off)); // the booking, now confirmed, is on the 已确认 tab
        assertTrue(AppLauncher.clickText(stu.getWindow().getDecorView(), "郑小雨"));
        Activity detail = AppLauncher.start(AppLauncher.nextStartedActivity());
        AppLauncher.settle(1500);
        assertTrue(all(detail).contains("周六上午十点"));
        assertTrue(all(detail).contains(quick));
        assertTrue(all(detail).toString(), !all(detail).contains("签到时间")); // the child has not come yet
    }

    /** 郑小雨 的预约已确认、还没有上课时间：在“已确认”页，它的行上有“上课时间” */
    private StudentActivity confirmedBookingWithoutTime() throws Exception {
        JsonObject booking = backend.server().st.get("bookings", "901");
        // Set before the list opens, so the first load of the 已确认 tab shows the booking as
        // confirmed with no time.
        booking.addProperty("confirm", "confirmed");
        booking.addProperty("status", 1);
        StudentActivity stu = openStudents();
        AppLauncher.touch(stu.findViewById(R.id.txt_off));
        return stu;
    }

    @Test
    public void setExpectedTrialTime() throws Exception {
        StudentActivity stu = confirmedBookingWithoutTime();
        assertTrue(AppLauncher.clickText(inRow(stu, "郑小雨", R.id.ll_bottom), "上课时间"));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue("确定 shows without scrolling", AppLauncher.waitFor(() -> picker.findViewById(R.id.btn_right).getGlobalVisibleRect(new android.graphics.Rect()), 2000));
        ((WheelView) picker.findViewById(R.id.wheel_first)).setCurrentItem(1);
        // Index 1 on the first wheel picks next year, a time after now, which gets the 确认成功 toast.
        AppLauncher.touch(picker.findViewById(R.id.btn_right));
        AppLauncher.waitFor(() -> AppLauncher.toast().contains("确认成功"), 5000);
        assertTrue(AppLauncher.toast().contains("确认成功"));
        // 预约带着确认的上课时间留在“已确认”页，它的行不再有“上课时间”
        int nextYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1;
        // all(stu) matches substrings, so this finds the confirmed time inside a longer label; the
        // wait allows up to 3000 ms for the list to refresh.
        assertTrue(all(stu), AppLauncher.waitFor(() -> all(stu).contains("确认上课时间: , " + nextYear + "-"), 3000));
        // texts(stu).contains compares whole labels, so this checks only that no label reads
        // exactly 上课时间; the longer confirmed label above does not count.
        assertTrue(all(stu), !AppLauncher.texts(stu).contains("上课时间"));
        assertTrue(all(stu).contains("郑小雨"));
    }

    @Test
    public void trialTimeNotAfterNowIsRefused() throws Exception {
        StudentActivity stu = confirmedBookingWithoutTime();
        assertTrue(AppLauncher.clickText(inRow(stu, "郑小雨", R.id.ll_bottom), "上课时间"));
        // 滚轮停在当前时间，直接确定
        AppLauncher.touch(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        // The wheels open at the current time, which is not after now, so confirming at once is
        // refused with this toast.
        assertTrue(AppLauncher.toast().contains("选择当前日期以后的日期(不包含当前日期)"));
        AppLauncher.settle(500);
        // 没有上课时间：行上仍有“上课时间”
        assertTrue(all(stu), AppLauncher.texts(stu).contains("上课时间"));
    }
}
