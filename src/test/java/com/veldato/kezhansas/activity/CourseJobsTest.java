/*
 * Walks the course screens (class calendar, class arranging, sign-in, course list, and course
 * adding and editing) through the app's real activities, and checks texts, layout and the Backend
 * rule's store. Tests edit seed sessions in backend.server().st before opening a screen, so that
 * screen loads the changed data. opened turns the next recorded start into a running, settled
 * activity. pick, shown and confirmDialog operate the latest dialogs, and row finds list rows by
 * their text. pickCover writes a small JPEG, lists it in the device media store, and chooses it in
 * the album screen.
 */
package com.veldato.kezhansas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veldato.kezhansas.AppLauncher;
import com.veldato.kezhansas.AppLauncher.DeviceMediaStore;
import com.veldato.kezhansas.Backend;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.dialog.QrCodeDialog;
import com.veldato.kezhansas.calendar.widget.HandMoveLayout;
import com.veldato.kezhansas.util.IntentUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Courses, class calendar and sign-in, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class CourseJobsTest {
    /**
     * Gives each test its own server, so edits to st made by one test are not seen by another.
     */
    @Rule
    public final Backend backend = new Backend();
    private Activity home;

    @Before
    public void setUp() throws Exception {
        AppLauncher.login("13800000001", "123456");
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The screen the last start call of the app opened, created as the system would. */
    private Activity opened(Activity from) throws InterruptedException {
        // If the activity's own shadow recorded nothing, the application's record is used. The
        // assertion fails with "nothing started" if both are empty, and settle(600) lets the new
        // screen load.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("nothing started", next);
        Activity a = AppLauncher.start(next);
        AppLauncher.settle(600);
        return a;
    }

    @Test
    public void classCalendarShowsADaysClassesAndItsStudents() throws Exception {
        IntentUtil.startArrangeCourses(home);
        Activity cal = opened(home);
        // the header reads this month
        TextView title = cal.findViewById(R.id.mHeader).findViewById(R.id.title);
        // The title is the year, a dot and the unpadded month, so a March title ends in .3.
        assertEquals(java.time.LocalDate.now().getYear() + "." + java.time.LocalDate.now().getMonthValue(), title.getText().toString());
        View month = cal.findViewById(R.id.calendar_viewpager);
        View week = cal.findViewById(R.id.calendar_viewpager_week);
        assertTrue(month.getParent() instanceof HandMoveLayout);
        assertEquals(View.VISIBLE, month.getVisibility());
        assertEquals(View.GONE, week.getVisibility());

        // a day with a class (seed session 502 of 钢琴启蒙A班)
        View day = month.findViewWithTag(java.time.LocalDate.now().plusDays(2).toString());
        assertNotNull(day);
        AppLauncher.touch(day);
        AppLauncher.settle(600);
        assertTrue(AppLauncher.texts(cal).toString(), AppLauncher.texts(cal).contains("钢琴启蒙A班"));

        // a month picked in the header moves the calendar to it (seed session 503 moved there, an hour later)
        java.time.LocalDate later = java.time.LocalDate.now().plusMonths(2).withDayOfMonth(15);
        // Session 503 moves to the 15th of the month two months on, from 10:00 to 10:45. That
        // day's tag is not yet on the shown page, which the assertNull below confirms.
        JsonObject moved = backend.server().st.get("sessions", "503");
        moved.addProperty("date", later.toString());
        moved.addProperty("stime", "10:00");
        moved.addProperty("etime", "10:45");
        assertNull(month.findViewWithTag(later.toString()));
        title.performClick();
        Dialog picker = shown(com.veldato.kezhansas.activity.dialog.CityDatePickerDialog.class);
        ((com.veldato.kezhansas.component.datepicker.view.WheelView) picker.findViewById(R.id.wheel_first)).setCurrentItem(later.getYear() - java.time.LocalDate.now().getYear());
        ((com.veldato.kezhansas.component.datepicker.view.WheelView) picker.findViewById(R.id.wheel_second)).setCurrentItem(later.getMonthValue() - 1);
        AppLauncher.touch(picker.findViewById(R.id.text_ok));
        assertEquals(later.getYear() + "." + later.getMonthValue(), title.getText().toString());
        AppLauncher.touch(month.findViewWithTag(later.toString()));
        AppLauncher.settle(600);
        assertTrue(AppLauncher.texts(cal).toString(), AppLauncher.texts(cal).contains("10:00-10:45"));

        // dragging the calendar up folds it to the week view
        assertTrue(((HandMoveLayout) month.getParent()).switchByDrag(-month.getHeight()));
        assertEquals(View.VISIBLE, week.getVisibility());

        ListView list = cal.findViewById(R.id.list);
        // row 0 is the time heading, row 1 the class
        AppLauncher.touch(list.getChildAt(1 - list.getFirstVisiblePosition()));
        Activity stu = opened(cal);
        assertEquals("ArrangeCourseStuActivity", stu.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(stu).toString(), AppLauncher.texts(stu).contains("刘子涵"));
    }

    /** A grey day of the next month turns the class calendar a month on, one of the previous month a month back, across a year's end too. */
    @Test
    public void greyDaysOfTheNextAndPreviousMonthTurnTheCalendar() throws Exception {
        IntentUtil.startArrangeCourses(home);
        Activity cal = opened(home);
        ViewGroup month = cal.findViewById(R.id.calendar_viewpager);
        // the calendar's own header, under the screen's, names the month it shows
        TextView shows = cal.findViewById(R.id.re_cotent).findViewById(R.id.mHeader).findViewById(R.id.title);
        // December of next year, picked in the screen's header: no day shown is today
        int year = java.time.LocalDate.now().getYear() + 1;
        AppLauncher.touch(cal.findViewById(R.id.mHeader).findViewById(R.id.title));
        // Year index 1 is next year, and month index 11 is December.
        pick(1, 11);
        assertEquals(year + "年12月", shows.getText().toString());
        // January 1st of the following year shows as a grey day on the December page; touching it
        // turns the header to 01月 of that year, and December 31st turns it back.
        AppLauncher.touch(shownDay(month, (year + 1) + "-01-01"));
        assertEquals((year + 1) + "年01月", shows.getText().toString());
        AppLauncher.touch(shownDay(month, year + "-12-31"));
        assertEquals(year + "年12月", shows.getText().toString());
    }

    /** The day's cell on the month page the pager shows (the pages beside it have cells of the same days). */
    private static View shownDay(ViewGroup pager, String date) {
        // Idling first lets the pager finish scrolling. The page on screen is the one whose left
        // edge equals the pager's scrollX.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX() && page.findViewWithTag(date) != null) {
                return page.findViewWithTag(date);
            }
        }
        throw new AssertionError(date + " not on the shown page");
    }

    /**
     * The debug screen's 排课 lists the day's arrangements under the calendar; one arranged of a picked course,
     * teacher, day and times lists there and in the class calendar; a row's text edits it, its delete icon deletes it.
     */
    @Test
    public void arrangeAClassThenTheCalendarShowsIt() throws Exception {
        // the time picker refuses a time before now: the clock of the day is put between 09:00 and 10:00, so 20:00 is to come
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // ahead is the offset that puts the local clock in the 9 o'clock hour: floorMod(9 -
        // utcHour, 24). At UTC 15 this gives 18, which is above 14, so the offset is -6; at UTC 2
        // it gives +7. Offsets therefore stay within -9 to +14.
        int ahead = Math.floorMod(9 - java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC).getHour(), 24);
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(java.time.ZoneOffset.ofHours(ahead > 14 ? ahead - 24 : ahead)));
        try {
            arrangeAClass();
        } finally {
            // Restores the JVM default zone so that later tests see the usual clock.
            java.util.TimeZone.setDefault(zone);
        }
    }

    private void arrangeAClass() throws Exception {
        java.time.LocalDate today = java.time.LocalDate.now();
        // Sessions 504 and 505 move to today from 21:00 to 22:30, so that two classes share a
        // time; 505 is also given the room 舞蹈室.
        JsonObject art = backend.server().st.get("sessions", "504");
        art.addProperty("date", today.toString());
        art.addProperty("stime", "21:00");
        art.addProperty("etime", "22:30");
        JsonObject line = backend.server().st.get("sessions", "505");
        line.addProperty("date", today.toString());
        line.addProperty("stime", "21:00");
        line.addProperty("etime", "22:30");
        line.addProperty("room_name", "舞蹈室");
        Activity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        // The test screen's 排课 entry opens the arrangement list for today.
        AppLauncher.clickText(test.getWindow().getDecorView(), "排课");
        Activity list = opened(test);
        View shown = list.getWindow().getDecorView();
        assertNotNull(AppLauncher.visibleTextView(shown, String.valueOf(today.getDayOfMonth())));
        assertTrue(AppLauncher.texts(list).toString(), AppLauncher.texts(list).contains("美术室"));
        list.findViewById(R.id.rela_right).performClick();
        ShadowActivity.IntentForResult toAdd = shadowOf(list).getNextStartedActivityForResult();
        Activity add = AppLauncher.start(toAdd.intent);
        View form = add.getWindow().getDecorView();
        assertTrue(AppLauncher.clickText(form, add.getString(R.string.courseArrange_item_course)));
        AppLauncher.pickFor(add, courses -> assertTrue(AppLauncher.texts(courses).toString(), AppLauncher.clickText(courses.getWindow().getDecorView(), "少儿钢琴启蒙")));
        assertTrue(AppLauncher.clickText(form, add.getString(R.string.courseArrange_item_teacher)));
        AppLauncher.pickFor(add, teachers -> assertTrue(AppLauncher.texts(teachers).toString(), AppLauncher.clickText(teachers.getWindow().getDecorView(), "李静")));
        assertTrue(AppLauncher.clickText(form, add.getString(R.string.courseArrange_item_date)));
        // Year index 0 is this year; month and day are zero-based, so today is chosen.
        pick(0, today.getMonthValue() - 1, today.getDayOfMonth() - 1);
        assertTrue(AppLauncher.clickText(form, add.getString(R.string.courseArrange_item_startTime)));
        // Hour wheel 20 and minute index 0 give 20:00, and -1 leaves the third wheel alone; 45 on
        // the next call gives 20:45.
        pick(20, 0, -1);
        assertTrue(AppLauncher.clickText(form, add.getString(R.string.courseArrange_item_endTime)));
        pick(20, 45, -1);
        ((com.veldato.kezhansas.component.AddCourseInfoItemView) add.findViewById(R.id.item_croom)).setEditTxtInfo("305教室");
        add.findViewById(R.id.rela_right).performClick();
        assertTrue(AppLauncher.toast().toString(), AppLauncher.waitFor(add::isFinishing, 5000));
        // Robolectric does not return the result, so the add screen's recorded result is delivered
        // to the list by hand.
        shadowOf(list).receiveResult(toAdd.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertTrue(AppLauncher.texts(list).toString(), AppLauncher.waitFor(() -> AppLauncher.texts(list).contains("305教室"), 5000));
        // each class stands in its own time's group, the two at 21:00 one under the other, all within the screen's width
        for (String[] at : new String[][]{{"美术室", "21:00-22:30"}, {"舞蹈室", "21:00-22:30"}, {"305教室", "20:00-20:45"}}) {
            TextView room = AppLauncher.visibleLabel(shown, at[0]);
            int[] x = new int[2];
            room.getLocationInWindow(x);
            assertTrue(at[0], room.getWidth() > 0 && x[0] + room.getWidth() <= shown.getWidth());
            View group = AppLauncher.ancestor(room, com.veldato.kezhansas.msglist.itemview.ArrangeCourseListView.class);
            TextView time = group.findViewById(R.id.text_time);
            assertEquals(at[1], time.getText().toString());
            // the label heads its group on the left, then a thin line as tall as the group's cells
            int[] t = new int[2];
            time.getLocationInWindow(t);
            View divider = group.findViewById(R.id.my_view);
            // The time label sits left of the room name and no lower. The divider is narrower than
            // the label is tall, and at least as tall as the group's course layout.
            assertTrue(at[0], t[0] + time.getWidth() <= x[0] && t[1] <= x[1] && divider.getWidth() < time.getHeight() && divider.getHeight() >= group.findViewById(R.id.layout_course).getHeight());
        }

        IntentUtil.startArrangeCourses(home);
        // The class calendar is opened fresh so that it loads the new arrangement from the server.
        Activity cal = opened(home);
        AppLauncher.touch(cal.findViewById(R.id.calendar_viewpager).findViewWithTag(today.toString()));
        AppLauncher.settle(600);
        assertTrue(AppLauncher.texts(cal).toString(), AppLauncher.texts(cal).containsAll(java.util.Arrays.asList("20:00-20:45", "305教室", "李静")));

        assertTrue(AppLauncher.clickText(shown, "305教室"));
        // Clicking the row's text starts the edit screen from the list for a result, so the same
        // hand delivery is used.
        ShadowActivity.IntentForResult toEdit = shadowOf(list).getNextStartedActivityForResult();
        Activity edit = AppLauncher.start(toEdit.intent);
        ((com.veldato.kezhansas.component.AddCourseInfoItemView) edit.findViewById(R.id.item_croom)).setEditTxtInfo("306教室");
        edit.findViewById(R.id.rela_right).performClick();
        assertTrue(AppLauncher.toast().toString(), AppLauncher.waitFor(edit::isFinishing, 5000));
        shadowOf(list).receiveResult(toEdit.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(AppLauncher.texts(list).toString(), AppLauncher.waitFor(() -> AppLauncher.texts(list).contains("306教室"), 5000));
        assertTrue(!AppLauncher.texts(list).contains("305教室"));

        // The delete icon is found in the row that shows 306教室, and it must have an image to be
        // touchable.
        android.widget.ImageView delete = AppLauncher.ancestor(AppLauncher.visibleLabel(shown, "306教室"), com.veldato.kezhansas.msglist.itemview.ArrangeCourseItemView.class).findViewById(R.id.btn_del);
        assertNotNull(delete.getDrawable());
        AppLauncher.touch(delete);
        AppLauncher.touch(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.toast().contains("删除成功！"), 5000));
        assertTrue(!AppLauncher.texts(list).contains("306教室"));
        // Only the two sessions moved to today remain in the store, so the arranged class is gone
        // from the server as well.
        assertEquals(2, backend.server().st.where("sessions", x -> today.toString().equals(x.get("date").getAsString())).size());
    }

    /** Sets the wheels of the date picker the app shows (a negative index leaves a wheel) and confirms it. */
    private static void pick(int... items) {
        Dialog picker = ShadowDialog.getLatestDialog();
        // Takes at most three values, one for each wheel, in this order.
        int[] wheels = {R.id.wheel_first, R.id.wheel_second, R.id.wheel_third};
        for (int i = 0; i < items.length; i++) {
            if (items[i] >= 0) {
                ((com.veldato.kezhansas.component.datepicker.view.WheelView) picker.findViewById(wheels[i])).setCurrentItem(items[i]);
            }
        }
        AppLauncher.touch(picker.findViewById(R.id.text_ok));
    }

    /** The row of any list on the screen that shows the text, as the list shows it. */
    private View row(Activity a, String text) {
        View found = row(a.getWindow().getDecorView(), text);
        assertNotNull(text + " not listed in " + AppLauncher.texts(a), found);
        return found;
    }

    private View row(View v, String text) {
        // Only a ListView's direct children count as rows, and any other group is searched
        // recursively. The first match in depth-first order is returned, or null when nothing
        // matches.
        if (v instanceof ListView) {
            ListView lv = (ListView) v;
            for (int i = 0; i < lv.getChildCount(); i++) {
                View item = lv.getChildAt(i);
                if (AppLauncher.texts(item).contains(text)) {
                    return item;
                }
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = row(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Confirms the app's latest TipsConfirmDialog. */
    private String confirmDialog() throws InterruptedException {
        Dialog d = null;
        // Of the showing dialogs that have a confirm button, the last one in the shown list is
        // used. Its tips text is returned so that callers can check which action was confirmed.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.txt_btn_confirm) != null) {
                d = shown;
            }
        }
        assertNotNull("no confirm dialog", d);
        String tips = ((TextView) d.findViewById(R.id.txt_tips)).getText().toString();
        d.findViewById(R.id.txt_btn_confirm).performClick();
        AppLauncher.settle(600);
        return tips;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void signInAStudentOfAClassSession() throws Exception {
        IntentUtil.startSignManager(home);
        Activity sign = opened(home);
        // classes are the left tab, courses the right, side by side
        TextView classes = sign.findViewById(R.id.txt_on), courses = sign.findViewById(R.id.txt_off);
        // Both tab labels carry a count in brackets, with two classes and two courses in the seed.
        assertEquals("班级(2) 课程(2)", classes.getText() + " " + courses.getText());
        int[] left = new int[2], right = new int[2];
        classes.getLocationOnScreen(left);
        courses.getLocationOnScreen(right);
        // Equal y values with a smaller x put the classes tab on the same line as the courses tab
        // and to its left.
        assertTrue(left[1] == right[1] && left[0] < right[0]);
        // the class's sign-in QR code opens in its dialog and is saved to the gallery
        AppLauncher.touch(row(sign, "钢琴启蒙A班").findViewById(R.id.class_sign_ercode_img));
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr instanceof QrCodeDialog);
        android.widget.ImageView code = qr.findViewById(R.id.imgQrcode);
        // The dialog is laid out and the image loaded so that the drawn code can be checked.
        AppLauncher.showLoaded(AppLauncher.layOut(qr), code);
        assertTrue(AppLauncher.scannable(code));
        qr.findViewById(R.id.btn_save).performClick();
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.toast().contains(sign.getString(R.string.sign_qrcode_save_sucess)), 5000));
        // The saved code's content holds /classsign/, the path of a class sign-in.
        assertTrue(AppLauncher.savedQrCode().contains("/classsign/"));
        // the class's name is part of the row that opens its class times
        assertTrue(AppLauncher.clickText(row(sign, "钢琴启蒙A班"), "钢琴启蒙A班"));
        Activity times = opened(sign);
        assertEquals("SchoolTimeActivity", times.getClass().getSimpleName());
        // The class-time row reads as the date two days ahead followed by 09:00-09:45.
        String time = java.time.LocalDate.now().plusDays(2) + " 09:00-09:45";
        assertTrue(AppLauncher.clickText(row(times, time), time));
        Activity detail = opened(times);
        AppLauncher.touch(row(detail, "刘子涵").findViewById(R.id.tv_sign_in));
        // The tips text must equal the sign_in string, showing the button asked to sign in and not
        // some other action.
        assertEquals(detail.getString(R.string.sign_in), confirmDialog());
        assertTrue(AppLauncher.toast().contains("操作成功"));
        List<String> texts = AppLauncher.texts(row(detail, "刘子涵"));
        assertTrue(texts.toString(), texts.contains("已签到"));
    }

    @Test
    public void leaveButtonRecordsALeave() throws Exception {
        IntentUtil.startSignDetail(home, "502", "401", 1);
        Activity detail = opened(home);
        // tv_leave is the leave button of the student's row; once confirmed, the row reads 请假.
        AppLauncher.touch(row(detail, "陈一诺").findViewById(R.id.tv_leave));
        assertEquals(detail.getString(R.string.sign_in_leave), confirmDialog());
        List<String> texts = AppLauncher.texts(row(detail, "陈一诺"));
        assertTrue(texts.toString(), texts.contains("请假"));
    }

    @Test
    public void findATrialSignUpOfACourseAndConfirmIt() throws Exception {
        IntentUtil.startSignManager(home);
        Activity sign = opened(home);
        AppLauncher.touch(sign.findViewById(R.id.txt_off)); // the courses' tab
        assertTrue(AppLauncher.clickText(row(sign, "少儿钢琴启蒙"), "去签到"));
        Activity detail = opened(sign);
        assertTrue(AppLauncher.texts(detail).contains("待确认"));
        // a course sign-up has no class buttons
        List<String> signUp = AppLauncher.texts(row(detail, "孙悦"));
        // A course sign-up row has none of the labels 请假, 缺课 or 签到.
        assertTrue(signUp.toString(), !signUp.contains("请假") && !signUp.contains("缺课") && !signUp.contains("签到"));
        detail.findViewById(R.id.rela_right).performClick();
        // The header's right button starts the student search for a result.
        Intent toSearch = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity search = AppLauncher.start(toSearch);
        ((com.veldato.kezhansas.component.ExtendEditText) search.findViewById(R.id.edit_find)).setText("孙");
        AppLauncher.settle(600);
        AppLauncher.touch(row(search, "孙悦").findViewById(R.id.tv_sign_in_course));
        confirmDialog();
        assertTrue(AppLauncher.toast().contains("操作成功"));
        List<String> texts = AppLauncher.texts(row(search, "孙悦"));
        assertTrue(texts.toString(), texts.contains("已确认"));
        // a new search that finds no one shows the empty state, not the rows found before
        ((com.veldato.kezhansas.component.ExtendEditText) search.findViewById(R.id.edit_find)).setText("赵");
        AppLauncher.settle(600);
        // The View overload returns null instead of failing, so the absence of the row can be
        // asserted.
        assertEquals(null, row(search.getWindow().getDecorView(), "孙悦"));
        assertTrue(AppLauncher.texts(search).contains(search.getString(R.string.search_student_list_empty)));
    }

    @Test
    public void courseListOpensACourseReadOnly() throws Exception {
        IntentUtil.startCourseAgencyList(home);
        Activity list = opened(home);
        // row fails the test if the other course is missing, so this line checks the list lists
        // it.
        row(list, "儿童创意美术");
        assertTrue(AppLauncher.clickText(row(list, "少儿钢琴启蒙"), "少儿钢琴启蒙"));
        Activity course = opened(list);
        assertEquals("AddCourseActivity", course.getClass().getSimpleName());
        List<String> texts = AppLauncher.texts(course);
        assertTrue(texts.toString(), texts.contains(course.getString(R.string.editCourse_detail)));
        assertTrue(texts.toString(), texts.contains("少儿钢琴启蒙"));
    }

    @Test
    public void searchClassesForSignIn() throws Exception {
        IntentUtil.startSearchSign(home);
        Activity search = opened(home);
        ((com.veldato.kezhansas.component.ExtendEditText) search.findViewById(R.id.edit_find)).setText("钢琴");
        AppLauncher.settle(600);
        row(search, "少儿钢琴启蒙");
        assertTrue(AppLauncher.clickText(row(search, "钢琴启蒙A班"), "钢琴启蒙A班"));
        assertEquals("SchoolTimeActivity", opened(search).getClass().getSimpleName());
    }

    /** The showing dialog of that class that the app opened last. */
    private Dialog shown(Class<?> type) {
        Dialog d = null;
        for (Dialog one : ShadowDialog.getShownDialogs()) {
            if (one.isShowing() && type.isInstance(one)) {
                d = one;
            }
        }
        assertNotNull("no " + type.getSimpleName(), d);
        return d;
    }

    /** Picks the course cover from the device album (the test's media store lists one photo); it uploads. */
    private void pickCover(Activity add) throws Exception {
        // A 64 by 64 bitmap is written as a JPEG at quality 90 into the cache directory.
        // DeviceMediaStore.install then lists that file as the album's only photo.
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "dance.jpg");
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream f = new java.io.FileOutputStream(file)) {
            photo.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, f);
        }
        DeviceMediaStore.install(file.getPath());
        AppLauncher.touch(add.findViewById(R.id.img_pic));
        // Item 3 of the cover's ModifyDialog opens the album screen.
        AppLauncher.touch(shown(com.veldato.kezhansas.activity.dialog.ModifyDialog.class).findViewById(R.id.textView_dialog_modify_item3));
        AppLauncher.pickFor(add, album -> {
            android.widget.GridView grid = album.findViewById(R.id.grid_view);
            // The first grid cell is selected, then the button in btn_area whose label starts with
            // 完成 is clicked, matched by prefix.
            AppLauncher.touch(grid.getChildAt(0).findViewById(R.id.img_select));
            ViewGroup buttons = album.findViewById(R.id.btn_area);
            for (int i = 0; i < buttons.getChildCount(); i++) {
                View b = buttons.getChildAt(i);
                if (b instanceof TextView && ((TextView) b).getText().toString().startsWith("完成")) {
                    b.performClick();
                }
            }
        });
        // Waits for the chosen cover to upload before the form goes on.
        AppLauncher.settle(1500);
    }

    @Test
    public void addACourseThenDeleteItFromTheList() throws Exception {
        IntentUtil.startAddCourseWithPublic0(home, 2);
        Activity add = opened(home);
        View name = add.findViewById(R.id.item_name);
        ((android.widget.EditText) name.findViewById(R.id.edit_txt)).setText("少儿街舞");
        ((android.widget.EditText) add.findViewById(R.id.item_tuition_one_jie).findViewById(R.id.edit_txt)).setText("120");

        pickCover(add);

        View form = add.getWindow().getDecorView();
        assertTrue(AppLauncher.clickText(form, add.getString(R.string.addCourse_item_time)));
        Dialog time = shown(com.veldato.kezhansas.activity.dialog.CityDatePickerDialog.class);
        ((com.veldato.kezhansas.component.datepicker.view.WheelView) time.findViewById(R.id.wheel_second)).setCurrentItem(45);
        AppLauncher.touch(time.findViewById(R.id.text_ok));

        assertTrue(AppLauncher.clickText(form, add.getString(R.string.addCourse_item_courseType)));
        // 舞蹈 is clicked inside the grid of the row that shows 艺术培训, so only that category's entry
        // can be hit.
        AppLauncher.pickFor(add, picker -> assertTrue(AppLauncher.clickText(row(picker, "艺术培训").findViewById(R.id.girdview), "舞蹈")));

        assertTrue(AppLauncher.clickText(form, add.getString(R.string.add_course_fit_age_title)));
        Dialog age = shown(com.veldato.kezhansas.activity.dialog.FitAgeDialog.class);
        ((com.veldato.kezhansas.component.datepicker.view.WheelView) age.findViewById(R.id.wheel_first)).setCurrentItem(5);
        ((com.veldato.kezhansas.component.datepicker.view.WheelView) age.findViewById(R.id.wheel_second)).setCurrentItem(12);
        AppLauncher.touch(age.findViewById(R.id.text_ok));

        assertTrue(AppLauncher.clickText(form, add.getString(R.string.addCourse_item_courseInfo)));
        AppLauncher.pickFor(add, editor -> {
            // typing: the editor page reports its HTML through the JavaScript bridge
            Object bridge = shadowOf((android.webkit.WebView) editor.findViewById(R.id.mRichEditor)).getJavascriptInterface("RichEditorBridge");
            try {
                java.lang.reflect.Method typed = bridge.getClass().getMethod("onTextChange", String.class);
                typed.setAccessible(true);
                typed.invoke(bridge, "<p>街舞入门</p>");
                AppLauncher.settle(200);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            editor.findViewById(R.id.rela_right).performClick();
        });

        // a paid course type: paid courses get the shelf toggle once audited
        assertTrue(AppLauncher.clickText(form, add.getString(R.string.add_course_category_title)));
        AppLauncher.pickFor(add, picker -> {
            assertTrue(AppLauncher.clickText(picker.getWindow().getDecorView(), "付费课程"));
            assertTrue(AppLauncher.clickText(picker.getWindow().getDecorView(), "确定"));
        });
        // The chosen category shows on its form row once the picker closes.
        assertTrue(AppLauncher.texts(add.findViewById(R.id.item_course_category)).contains("付费课程"));

        // the price plan row: price, classes, months
        ListView skus = ((com.veldato.kezhansas.msglist.MsgPage) add.findViewById(R.id.listView)).getListView();
        // Child index 1, shifted by the first visible position, is the price plan row under the
        // list's first row.
        View plan = skus.getChildAt(1 - skus.getFirstVisiblePosition());
        ((TextView) plan.findViewById(R.id.item_course_price)).setText("2400");
        ((TextView) plan.findViewById(R.id.item_course_time)).setText("16");
        ((TextView) plan.findViewById(R.id.et_course_period)).setText("4");

        add.findViewById(R.id.rela_right).performClick();
        assertTrue(AppLauncher.toast().toString(), AppLauncher.waitFor(add::isFinishing, 5000));
        assertTrue(AppLauncher.toast().contains("添加成功"));

        IntentUtil.startCourseAgencyList(home);
        Activity list = opened(home);
        // the new paid course is audited: its row takes it off the shelf and offers to put it back
        AppLauncher.touch(row(list, "少儿街舞").findViewById(R.id.tv_sold_out));
        AppLauncher.settle(600);
        assertTrue(AppLauncher.toast().contains("下架成功"));
        assertEquals("上架", ((TextView) row(list, "少儿街舞").findViewById(R.id.tv_sold_out)).getText().toString());
        // a course under review offers no actions
        assertEquals(null, AppLauncher.visibleTextView(row(list, "少儿钢琴启蒙"), "删除"));
        // the new course's own row offers delete
        AppLauncher.touch(row(list, "少儿街舞").findViewById(R.id.tv_delete));
        confirmDialog();
        assertTrue(AppLauncher.toast().contains("删除成功"));
        // After the confirmed delete, the course's row is gone from the list.
        assertEquals(null, row(list.getWindow().getDecorView(), "少儿街舞"));
    }

    @Test
    public void savingACourseWithoutItsNameAsksForIt() throws Exception {
        IntentUtil.startAddCourseWithPublic0(home, 2);
        Activity add = opened(home);
        ((android.widget.EditText) add.findViewById(R.id.item_tuition_one_jie).findViewById(R.id.edit_txt)).setText("120");
        add.findViewById(R.id.rela_right).performClick();
        // The name is checked before the cover and the class length, so its toast comes first.
        assertTrue(AppLauncher.toast().contains(add.getString(R.string.addCourse_nameEmpty)));
        assertTrue(!add.isFinishing());
        // named, with a cover, and a class length confirmed as the picker opens (0 h 0 min)
        ((android.widget.EditText) add.findViewById(R.id.item_name).findViewById(R.id.edit_txt)).setText("少儿街舞");
        pickCover(add);
        assertTrue(AppLauncher.clickText(add.getWindow().getDecorView(), add.getString(R.string.addCourse_item_time)));
        // Confirming the time picker as it opens keeps a zero length, so the refusal comes from
        // the length and not from the name or the cover.
        AppLauncher.touch(shown(com.veldato.kezhansas.activity.dialog.CityDatePickerDialog.class).findViewById(R.id.text_ok));
        AppLauncher.touch(add.findViewById(R.id.rela_right));
        assertTrue(AppLauncher.toast().toString(), AppLauncher.toast().contains("每节时长大于0"));
        assertTrue(!add.isFinishing());
    }

    @Test
    public void editACourse() throws Exception {
        // as the list's 编辑 button opens it
        IntentUtil.startAddCourseWithType(home, "202", true, 3);
        // The edit is started for a result, so it is read from the home activity's for-result
        // record.
        Activity edit = AppLauncher.start(shadowOf(home).getNextStartedActivityForResult().intent);
        AppLauncher.settle(600);
        android.widget.EditText name = edit.findViewById(R.id.item_name).findViewById(R.id.edit_txt);
        assertEquals("儿童创意美术", name.getText().toString());
        name.setText("儿童创意美术提高班");
        pickCover(edit);
        edit.findViewById(R.id.rela_right).performClick();
        assertTrue(AppLauncher.toast().toString(), AppLauncher.waitFor(edit::isFinishing, 5000));
        assertTrue(AppLauncher.toast().contains("保存成功"));

        IntentUtil.startCourseAgencyList(home);
        // row fails unless the course list shows the new name, which proves the edit was saved on
        // the server.
        row(opened(home), "儿童创意美术提高班");
    }

    @Test
    public void aTrialCourseCanBeMadeALocalCourse() throws Exception {
        // course 201 is a paid trial course (付费试听课程), opened as the list's 编辑 button opens it
        IntentUtil.startAddCourseWithType(home, "201", true, 3);
        Activity edit = AppLauncher.start(shadowOf(home).getNextStartedActivityForResult().intent);
        AppLauncher.settle(600);
        assertTrue(AppLauncher.clickText(edit.getWindow().getDecorView(), edit.getString(R.string.add_course_category_title)));
        AppLauncher.pickFor(edit, picker -> {
            assertTrue(AppLauncher.clickText(picker.getWindow().getDecorView(), "本地课程"));
            assertTrue(AppLauncher.clickText(picker.getWindow().getDecorView(), "确定"));
        });
        // The form's category row shows 本地课程 after the picker confirms it.
        assertTrue(AppLauncher.texts(edit.findViewById(R.id.item_course_category)).contains("本地课程"));
    }
}
