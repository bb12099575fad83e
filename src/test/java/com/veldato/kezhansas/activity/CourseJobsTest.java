package com.veldato.kezhansas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.veldato.kezhansas.AppLauncher;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.calendar.widget.HandMoveLayout;
import com.veldato.kezhansas.util.IntentUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Courses, class calendar and sign-in (jobs J29–J39), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class CourseJobsTest {
    private StubServer server;
    private String apiBase;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        apiBase = System.getProperty("kezhansas.api.base");
        server = AppLauncher.startBackend();
        AppLauncher.login("13800000001", "123456");
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.setProperty("kezhansas.api.base", apiBase);
        server.stop();
    }

    /** The screen the last start call of the app opened, created as the system would. */
    private Activity opened(Activity from) throws InterruptedException {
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
        View month = cal.findViewById(R.id.calendar_viewpager);
        View week = cal.findViewById(R.id.calendar_viewpager_week);
        assertTrue(month.getParent() instanceof HandMoveLayout);
        assertEquals(View.VISIBLE, month.getVisibility());
        assertEquals(View.GONE, week.getVisibility());

        // a day with a class (seed session 502 of 钢琴启蒙A班)
        View day = month.findViewWithTag("2026-12-17");
        assertNotNull(day);
        day.performClick();
        AppLauncher.settle(600);
        assertTrue(AppLauncher.texts(cal).toString(), AppLauncher.texts(cal).contains("钢琴启蒙A班"));

        // dragging the calendar up folds it to the week view
        assertTrue(((HandMoveLayout) month.getParent()).switchByDrag(-month.getHeight()));
        assertEquals(View.VISIBLE, week.getVisibility());

        ListView list = cal.findViewById(R.id.list);
        // row 0 is the time heading, row 1 the class
        list.performItemClick(null, 1, 1);
        Activity stu = opened(cal);
        assertEquals("ArrangeCourseStuActivity", stu.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(stu).toString(), AppLauncher.texts(stu).contains("刘子涵"));
    }

    private ListView rowList;
    private int rowPos;

    /** The row of any list on the screen that shows the text (built by the list's adapter as the list would). */
    private View row(Activity a, String text) {
        View found = row(a.getWindow().getDecorView(), text);
        assertNotNull(text + " not listed in " + AppLauncher.texts(a), found);
        return found;
    }

    private View row(View v, String text) {
        if (v instanceof ListView) {
            ListView lv = (ListView) v;
            for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
                View item = lv.getAdapter().getView(i, null, lv);
                List<String> texts = new ArrayList<>();
                collect(item, texts);
                if (texts.contains(text)) {
                    rowList = lv;
                    rowPos = i;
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

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Confirms the app's latest TipsConfirmDialog. */
    private String confirmDialog() throws InterruptedException {
        Dialog d = null;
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
    public void signInAStudentOfAClassSession() throws Exception {
        IntentUtil.startSignManager(home);
        Activity sign = opened(home);
        // classes are the left tab, courses the right
        assertTrue(AppLauncher.texts(sign).toString(), AppLauncher.texts(sign).contains("未签到(2)"));
        row(sign, "钢琴启蒙A班").findViewById(R.id.class_sign_item_rl).performClick();
        Activity times = opened(sign);
        assertEquals("SchoolTimeActivity", times.getClass().getSimpleName());
        row(times, "2026-12-17 09:00-09:45").findViewById(R.id.rl_school_time_item).performClick();
        Activity detail = opened(times);
        row(detail, "刘子涵").findViewById(R.id.tv_sign_in).performClick();
        assertEquals(detail.getString(R.string.sign_in), confirmDialog());
        assertTrue(AppLauncher.toast().contains("操作成功"));
        List<String> texts = new ArrayList<>();
        collect(row(detail, "刘子涵"), texts);
        assertTrue(texts.toString(), texts.contains("已签到"));
    }

    @Test
    public void leaveButtonRecordsALeave() throws Exception {
        IntentUtil.startSignDetail(home, "502", "401", 1);
        Activity detail = opened(home);
        row(detail, "陈一诺").findViewById(R.id.tv_leave).performClick();
        assertEquals(detail.getString(R.string.sign_in_leave), confirmDialog());
        List<String> texts = new ArrayList<>();
        collect(row(detail, "陈一诺"), texts);
        assertTrue(texts.toString(), texts.contains("请假"));
    }

    @Test
    public void findATrialSignUpOfACourseAndConfirmIt() throws Exception {
        IntentUtil.startSignManager(home);
        Activity sign = opened(home);
        row(sign, "少儿钢琴启蒙").findViewById(R.id.class_sign_item_rl).performClick();
        Activity detail = opened(sign);
        assertTrue(AppLauncher.texts(detail).contains("待确认"));
        detail.findViewById(R.id.rela_right).performClick();
        Intent toSearch = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity search = AppLauncher.start(toSearch);
        ((com.veldato.kezhansas.component.ExtendEditText) search.findViewById(R.id.edit_find)).setText("孙");
        AppLauncher.settle(600);
        row(search, "孙悦").findViewById(R.id.tv_sign_in_course).performClick();
        confirmDialog();
        assertTrue(AppLauncher.toast().contains("操作成功"));
        List<String> texts = new ArrayList<>();
        collect(row(search, "孙悦"), texts);
        assertTrue(texts.toString(), texts.contains("已确认"));
    }

    @Test
    public void courseListOpensACourseReadOnly() throws Exception {
        IntentUtil.startCourseAgencyList(home);
        Activity list = opened(home);
        row(list, "儿童创意美术");
        View item = row(list, "少儿钢琴启蒙");
        rowList.performItemClick(item, rowPos, 0);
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
        row(search, "钢琴启蒙A班").findViewById(R.id.class_sign_item_rl).performClick();
        assertEquals("SchoolTimeActivity", opened(search).getClass().getSimpleName());
    }
}
