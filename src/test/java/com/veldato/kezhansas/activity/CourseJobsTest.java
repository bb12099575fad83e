package com.veldato.kezhansas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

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
}
