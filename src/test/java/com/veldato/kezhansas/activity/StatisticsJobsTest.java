/*
 * Walks the statistics screens reached from the home grid, with a logged-in user and the Backend
 * rule's server. It covers the hub's count of today's sales, sales data by period, teacher hours
 * with rows that unfold, student course hours, and the filters by date range and by teacher. Some
 * tests edit the server's store before a request so the screen loads the changed data. Screens
 * opened for a result get their results handed back by hand with receiveResult.
 */
package com.veldato.kezhansas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;


import com.google.gson.JsonObject;
import com.veldato.kezhansas.AppLauncher;
import com.veldato.kezhansas.Backend;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.component.datepicker.view.WheelView;
import com.veldato.kezhansas.msglist.itemview.TeacherHoursItemView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** 统计（首页宫格“统计”）：今日成交、销售数据、老师课时、学员课消、筛选，对着服务端替身。 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsJobsTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        AppLauncher.login("13800000001", "123456");
    }

    /**
     * Joins every text on the screen into one string, so contains checks on it match substrings
     * across all labels.
     */
    private static String all(Activity a) {
        return AppLauncher.texts(a).toString();
    }

    /** 首页宫格“统计”打开统计首页 */
    private Activity openStatistics() throws Exception {
        // Gives the home tab 500 ms to load before its grid label is clicked; the hub then gets
        // 1000 ms for its own load.
        Activity home = AppLauncher.openMainTab(R.id.rela_btn_first, 500);
        assertTrue(AppLauncher.clickText(home.getWindow().getDecorView(), home.getString(R.string.statistical_title)));
        Activity stats = AppLauncher.start(AppLauncher.nextStartedActivity());
        AppLauncher.settle(1000);
        return stats;
    }

    /** 手指点统计首页或筛选页的一项（它的标题） */
    private static void tap(Activity a, int item) {
        // The tap lands on the item's txt_title child, so the item id must name a view that
        // contains one.
        AppLauncher.touch(a.findViewById(item).findViewById(R.id.txt_title));
    }

    @Test
    public void hubShowsTodaysSalesCount() throws Exception {
        // 今天成交一单（复制一张种子订单，下单时间为现在）
        JsonObject today = backend.server().st.get("orders", "20261210003").deepCopy();
        // deepCopy leaves the seed order as it is. The copy gets a fresh id and the current time,
        // which makes it the only order placed today, hence 1单.
        today.addProperty("id", "20261215009");
        today.addProperty("ordertime", Store.now());
        backend.server().st.add("orders", today);
        Activity stats = openStatistics();
        assertTrue(all(stats).contains("今日成交1单"));
    }

    @Test
    public void salesDataByPeriod() throws Exception {
        Activity stats = openStatistics();
        tap(stats, R.id.sale_statistical);
        Activity sale = AppLauncher.start(AppLauncher.nextStartedActivity());
        AppLauncher.settle(1000);
        // The fourth period tab brings the seed orders' 12000.00 total into view. The filter test
        // shows that the screen does not show this total when it opens.
        assertTrue(AppLauncher.clickText(sale.getWindow().getDecorView(), sale.getString(R.string.statistical_sale_data_tab4)));
        AppLauncher.settle(1500);
        assertTrue(all(sale), all(sale).contains("12000.00"));
    }

    @Test
    public void teacherHoursAndDetail() throws Exception {
        Activity stats = openStatistics();
        tap(stats, R.id.teacher_statistical);
        Activity teacher = AppLauncher.start(AppLauncher.nextStartedActivity());
        AppLauncher.settle(1500);
        assertTrue(all(teacher).contains("张明"));
        assertTrue(!all(teacher).contains("创意美术周六班"));
        // taps on the row (its name, its course, its arrow) unfold and fold its classes in turn
        View row = AppLauncher.ancestor(AppLauncher.visibleLabel(teacher.getWindow().getDecorView(), "张明"), TeacherHoursItemView.class);
        for (int target : new int[]{R.id.txt_name, R.id.txt_course_name, R.id.iv_info}) {
            // Each tap is expected to flip the fold: hidden before means shown after. Traced from
            // the folded start, the tap on the name unfolds, the tap on the course folds, and the
            // tap on the arrow unfolds again.
            boolean unfolded = !all(teacher).contains("创意美术周六班");
            AppLauncher.touch(row.findViewById(target));
            AppLauncher.settle(1500);
            assertEquals(unfolded, all(teacher).contains("创意美术周六班"));
        }
    }

    @Test
    public void studentCourseHoursAndDetail() throws Exception {
        Activity stats = openStatistics();
        tap(stats, R.id.student_statistical);
        Activity stu = AppLauncher.start(AppLauncher.nextStartedActivity());
        AppLauncher.settle(1500);
        assertTrue(AppLauncher.clickText(stu.getWindow().getDecorView(), "刘子涵"));
        AppLauncher.settle(1500);
        assertTrue(all(stu).contains("李静"));
    }

    @Test
    public void filterSalesByDateRange() throws Exception {
        Activity stats = openStatistics();
        tap(stats, R.id.sale_statistical);
        Activity sale = AppLauncher.start(AppLauncher.nextStartedActivity());
        AppLauncher.settle(1000);
        // The sales screen opens without the seed total, so the default filter search below is
        // what brings it in.
        assertTrue(!all(sale).contains("12000.00"));
        sale.findViewById(R.id.rela_right).performClick();
        AppLauncher.pickFor(sale, filter -> filter.findViewById(R.id.btn_search).performClick());
        AppLauncher.settle(1500);
        // 默认筛选近一个月：种子订单都在这段时间内
        assertTrue(all(sale), all(sale).contains("12000.00"));

        // 选的日期不补零（本月 1 日到 9 日），本月 5 日的订单在其中
        backend.server().st.get("orders", "20261210003").addProperty("ordertime", Store.today().substring(0, 8) + "05 10:00:00");
        // The order's time was just built from substring(0, 8) of today, the year-and-month prefix
        // with its dash. That puts it on the 5th of this month at 10:00, inside the 1st-to-9th
        // range picked next.
        sale.findViewById(R.id.rela_right).performClick();
        AppLauncher.pickFor(sale, filter -> {
            // 开始时间 shows above 结束时间
            String rows = all(filter);
            assertTrue(rows, rows.indexOf("开始时间") >= 0 && rows.indexOf("开始时间") < rows.indexOf("结束时间"));
            pickDay(filter, R.id.start_time, 1);
            pickDay(filter, R.id.end_time, 9);
            filter.findViewById(R.id.btn_search).performClick();
        });
        AppLauncher.settle(1500);
        // The screen is laid out tall before its texts are read, so the matching order's row is
        // among them and shows its buyer's name.
        assertTrue(all(AppLauncher.layOutTall(sale)).contains("周可欣"));
    }

    /** 筛选页上点日期项，在日期轮上选本月 day 日 */
    private static void pickDay(Activity filter, int item, int day) {
        // The day wheel is the third wheel and is zero-based, so day 9 selects index 8.
        tap(filter, item);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.wheel_third)).setCurrentItem(day - 1);
        AppLauncher.touch(picker.findViewById(R.id.text_ok));
    }

    @Test
    public void filterTeacherHoursByTeacher() throws Exception {
        Activity stats = openStatistics();
        tap(stats, R.id.teacher_statistical);
        Activity teacher = AppLauncher.start(AppLauncher.nextStartedActivity());
        AppLauncher.settle(1500);
        teacher.findViewById(R.id.rela_right).performClick();
        // The filter is opened for a result, and req keeps its intent so the result can be handed
        // back below.
        ShadowActivity.IntentForResult req = shadowOf(teacher).getNextStartedActivityForResult();
        Activity filter = AppLauncher.start(req.intent);
        AppLauncher.settle(1000);
        tap(filter, R.id.branch_school);
        ShadowActivity.IntentForResult req2 = shadowOf(filter).getNextStartedActivityForResult();
        Activity select = AppLauncher.start(req2.intent);
        AppLauncher.settle(1000);
        assertTrue(AppLauncher.clickText(select.getWindow().getDecorView(), "李静"));
        // The select screen's result is passed to the filter by hand, as if the select screen had
        // returned.
        shadowOf(filter).receiveResult(req2.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertTrue(all(filter).contains("李静"));
        filter.findViewById(R.id.btn_search).performClick();
        // Searching finishes the filter with its result. That result is delivered to the teacher
        // screen, which reloads under the filter.
        shadowOf(teacher).receiveResult(req.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        AppLauncher.settle(1500);
        assertTrue(all(teacher).contains("少儿钢琴启蒙,儿童创意美术"));
        assertTrue(!all(teacher).contains("张明"));
        // a pull on the list reloads it under the same filter
        AppLauncher.drag(AppLauncher.visibleLabel(teacher.getWindow().getDecorView(), "少儿钢琴启蒙,儿童创意美术"), 0, 600);
        AppLauncher.settle(1500);
        // After the pull's reload the list still excludes other teachers, so the filter survived
        // it.
        assertTrue(!all(teacher).contains("张明"));
        assertTrue(all(teacher).contains("少儿钢琴启蒙,儿童创意美术"));
        // 完成 clears the filter: its summary row under the header hides
        View header = teacher.findViewById(R.id.statistical_teacher_hour_header);
        assertTrue(AppLauncher.texts(header).contains("李静"));
        // The header's right button clears the filter, after which the header no longer lists the
        // picked teacher.
        header.findViewById(R.id.txt_header_right_btn).performClick();
        assertTrue(!AppLauncher.texts(header).contains("李静"));
    }
}
