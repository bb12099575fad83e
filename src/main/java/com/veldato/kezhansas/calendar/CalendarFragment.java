/*
 * Shows a month calendar and a week calendar of the same selection, with the schedules of the
 * selected day listed below them. Page changes in either pager, taps on a day cell, the header's
 * today button and the month picker all rewrite the shared selection fields (selectedDate,
 * weekDay, dayOfMonth, year, month). Each of them then passes the selected date to the adapters
 * and sends a schedules request covering the month. Every request id goes into requestActions,
 * which is cleared before each new request, so httpCallback handles only the latest reply; that
 * reply fills the schedule list and the marked days. onCreateView sends today's request and binds
 * the header and list. onActivityCreated then builds the pagers that everything else uses, and
 * bind moves a pager to the page holding its adapter's selected date.
 */
package com.veldato.kezhansas.calendar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.dialog.CityDatePickerDialog;
import com.veldato.kezhansas.adapter.ScheduleAdapter;
import com.veldato.kezhansas.calendar.adapter.MonthPagerAdapter;
import com.veldato.kezhansas.calendar.adapter.WeekPagerAdapter;
import com.veldato.kezhansas.calendar.binder.ViewPagerBinder;
import com.veldato.kezhansas.calendar.util.DateUtils;
import com.veldato.kezhansas.calendar.widget.HandMoveLayout;
import com.veldato.kezhansas.calendar.widget.HasTwoAdapterViewpager;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.ListViewEmptyView;
import com.veldato.kezhansas.entity.VDateEntity;
import com.veldato.kezhansas.entityv2.PSchedulesEntity;
import com.veldato.kezhansas.entityv2.PSchedulesListDetailEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.callback.ResultCallback;
import com.veldato.kezhansas.http.response.SchedulesResponse;
import com.veldato.kezhansas.listener.DateAdapter;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.StringBoolCallback;
import com.veldato.kezhansas.msglist.PageAction;
import com.veldato.kezhansas.util.CalendarUtils;
import com.veldato.kezhansas.util.IntentUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Calendar with month and week pagers and the schedule list of the selected day.
 */
public class CalendarFragment extends Fragment implements ViewPagerBinder {


    /**
     * Receives the error message of a failed schedules request
     */
    public interface OnDateSelectedListener {
        /**
         * Called from httpCallback with the response message when a tracked schedules request
         * returns unsuccessful; onAttach takes the host activity as the listener when it
         * implements this interface.
         */
        public void onDateSelected(String date);
    }

    /**
     * views
     */
    private HasTwoAdapterViewpager monthPager;
    /**
     * Both pagers register this fragment as their ViewPagerBinder and share monthItemListener, so
     * a tap in either one updates the same selection fields.
     */
    private HasTwoAdapterViewpager weekPager;
    /**
     * The four inflated page views handed to each adapter in initPagers.
     */
    private List<View> monthViews;
    private List<View> weekViews;
    private WeekPagerAdapter weekAdapter;
    private MonthPagerAdapter monthAdapter;

    /**
     * listener (interface)
     */
    OnDateSelectedListener dateListener;

    /**
     * Its title, in the form year 年 month 月, is rewritten by the page listeners, the day taps,
     * bind and showMonth.
     */
    private KeZhanHeader header;
    /**
     * At most one picker is kept: showDatePicker dismisses the previous one first, and onDestroy
     * dismisses any that is still open.
     */
    private CityDatePickerDialog dateDialog;

    /**
     * Receives the month grid's row count from handler message 91.
     */
    private HandMoveLayout moveLayout;
    /**
     * Made visible with type 18 when a reply brings no rows.
     */
    private ListViewEmptyView emptyView;
    private ListView listView;

    /**
     * date
     */
    private Calendar baseCalendar; // current date
    /**
     * Rebuilt on each week page change as the first day of that page's week; showMonth also moves
     * it to Saturday.
     */
    private Calendar weekCalendar; // for week caledar inner param
    /**
     * Rebuilt on each month page change as the current time shifted by the page's distance from
     * the middle page.
     */
    private Calendar monthCalendar;

    /**
     * fields
     */

    private int year; // year is selected to show head title
    /**
     * One-based, because it comes from split date text, unlike Calendar.MONTH, which counts from
     * zero.
     */
    private int month; // month is selected to show head title
    /**
     * Set only by initTodayFields.
     */
    private int day;

    private String monthText;  //今天的月份
    private String selectedDateText; //选中日期
    /**
     * Formatted as "yyyy-M-d", without zero padding, unlike the "yyyy-MM-dd" text held in
     * selectedDate.
     */
    private String todayText; //今天日期

    private boolean firstLoad = true;

    /**
     * When it is non-empty, its third dash-separated part takes precedence over the tapped date
     * when monthItemListener sets selectedDay.
     */
    private String pendingDate;
    /**
     * Date text shared by both pagers; each page change builds the new selection from it together
     * with weekDay or dayOfMonth.
     */
    private String selectedDate;
    private int weekDay = -1; // click calendar item time's day, is Sunday, Monday...
    /**
     * Stays -1 until loadToday or a selection sets it; month paging keeps this day number in the
     * new month, cut down to that month's length.
     */
    private int dayOfMonth = -1; // 12,13...
    private Date selectedDateValue;

    private final String tag = this.getClass().getSimpleName();


    /**
     * Holds the id of the only request whose reply is handled. Every sender clears the map before
     * putting its own id, so httpCallback drops a late reply from an earlier request.
     */
    private Map<Integer, PageAction> requestActions = new HashMap<Integer, PageAction>();

    /**
     * day part of the selected date
     */
    public String selectedDay;

    /**
     * Set by the today button so that the month page change it triggers selects today instead of
     * keeping the old day number; each of its two readers clears it after use.
     */
    private boolean jumpToToday = false;


    /**
     * if true, the next schedules response passes its marked days to the month adapter
     */
    private boolean resetDays = true;


    /**
     * Created on the first successful reply that carries rows; later refresh replies replace its
     * list.
     */
    private ScheduleAdapter scheduleAdapter;
    /**
     * Opens the arrange-course screen for the tapped row; the cast requires the adapter's items to
     * be PSchedulesListDetailEntity.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PSchedulesListDetailEntity item = (PSchedulesListDetailEntity) scheduleAdapter.getItem(position);
            IntentUtil.startArrangeCourseStu(CalendarFragment.this.getActivity(), item);
        }
    };

    /**
     * Binds the header and list views from the freshly inflated root. It runs after loadToday, so
     * year and month are already set for the first title.
     */
    private void initHeader(View root) {
        header = (KeZhanHeader) root.findViewById(R.id.mHeader);
        header.setMode(7);
        String title = this.year + "年" + this.month + "月";
        header.setTitle(title);
        header.setTxtRight("今天");
        header.setIBtnListener(headerListener);
        moveLayout = (HandMoveLayout) root.findViewById(R.id.handmovelayout);
        listView = (ListView) root.findViewById(R.id.list);
        listView.setOnItemClickListener(itemClickListener);
        emptyView = (ListViewEmptyView) root.findViewById(R.id.listView_Empty);
    }

    /**
     * Takes the selected time from the adapter that matches the mode and uses only its first two
     * dash-separated parts; an empty time leaves the title unchanged.
     */
    private void updateTitle(boolean isMonthModel) {
        String time;
        if (isMonthModel) {
            time = this.monthAdapter.getSelectTime();
        } else {
            time = weekAdapter.getSelectTime();
        }
        if (!TextUtils.isEmpty(time)) {
            String[] times = time.split("-");
            String newTitle = times[0] + "年" + times[1] + "月";
            header.setTitle(newTitle);
        }
    }

    /**
     * Sets the today fields, records today's weekday and day of month, then requests schedules for
     * today's month with todayText as the selected day.
     */
    private void loadToday() {
        initTodayFields();
        Calendar now = new GregorianCalendar();
        now.setTimeInMillis(System.currentTimeMillis());
        weekDay = now.get(Calendar.DAY_OF_WEEK);
        dayOfMonth = now.get(Calendar.DAY_OF_MONTH);

        String startTime = DateUtils.getFirstDayOfMonth(now);
        // Depends on initTodayFields having set this.year and this.month just above.
        boolean isVaild = CalendarUtils.isLeapYear(this.year);
        int days = CalendarUtils.getInstance().getDaysOfMonth(isVaild, this.month);
        // The end of the range is the first day of the month moved forward by the month's length
        // as CalendarUtils computes it.
        String endTime = DateUtils.addDays(startTime, days);

        int reqId = RequestSender.getInstance().requestSchedules(startTime, endTime, todayText, 1, httpCallback);
        // Clearing before the put is what makes replies to older requests get ignored.
        requestActions.clear();
        requestActions.put(Integer.valueOf(reqId), PageAction.TYPE_REFRESH);
    }

    private HeaderButtonListener headerListener = new HeaderButtonListener() {
        @Override
        public void onBackClicked() {
            super.onBackClicked();
            CalendarFragment.this.getActivity().finish();
        }

        @Override
        public void onTodayClicked() {
            super.onTodayClicked();
            // The flag is set before the pagers move. If the month page changes, its
            // onPageSelected picks today and clears the flag; if the page does not change, the
            // check below does the same job.
            jumpToToday = true;
            // This is the same page initPagers opens the month pager on.
            monthPager.setCurrentItem(1200, true);
            // The centre page is today's week, except on a Sunday, when it is the week before (as in
            // WeekPagerAdapter.instantiateItem); today is then on the centre + 1 page.
            weekPager.setCurrentItem(weekAdapter.getTotalCount() / 2
                    + (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 1 : 0));

            // Skipped when the month page listener has already used and cleared the flag.
            if (jumpToToday) {
                selectedDate = DateUtils.formatNow("yyyy-MM-dd");
                jumpToToday = false;
            }

            selectedDateValue = DateUtils.toDate(selectedDate);
            updateDayOfMonth(selectedDateValue);
            updateWeekDay(selectedDateValue);

            // Both adapters get the same date so that the month and week views stay in agreement.
            monthAdapter.setSelectTime(selectedDate);
            monthAdapter.refresh();
            weekAdapter.setSelectTime(selectedDate);
            weekAdapter.refresh();

            // Unlike the other requests, this one sends an empty range, and resetDays is left as
            // it is, so marked days are pushed to the month adapter only if a previous month
            // change has already set resetDays.
            int reqId = RequestSender.getInstance().requestSchedules("", "", selectedDate, 1, httpCallback);
            requestActions.clear();
            requestActions.put(Integer.valueOf(reqId), PageAction.TYPE_REFRESH);
        }

        @Override
        public void onTitleClicked() {
            super.onTitleClicked();
            showDatePicker();

            // The arrow points down while the picker is open; showMonth switches it back to up.
            header.setTitleImg(getResources().getDrawable(R.drawable.arrow_down));
        }

    };

    /**
     * Replaces any open picker with a new one in mode 2, whose selection is handled by showMonth.
     */
    private void showDatePicker() {
        dismissDatePicker();
        dateDialog = new CityDatePickerDialog(getActivity(), R.style.MyDialogBg);
        dateDialog.show();
        dateDialog.setMode(2);
        dateDialog.setListener(new DateAdapter() {
            @Override
            public void onDateSelected(VDateEntity ve) {
                showMonth(ve);
            }
        });
    }

    /**
     * Shows the month picked in a month picker: the header's title and the calendar's page. Called by this
     * fragment's own picker and by the activity that holds the fragment.
     */
    public void showMonth(VDateEntity ve) {
        // Month is taken as one-based, the way it appears in the title.
        int selectedYear = ve.year;
        int selectedMonth = ve.month;
        String timeTitle = selectedYear + "年" + selectedMonth + "月";
        header.setTitle(timeTitle);

        // Builds the first day of the picked month; it is parsed with the "yyyy-MM-dd" pattern.
        String selectTime = selectedYear + "-" + selectedMonth + "-01";
        Date selectedTimeValue = DateUtils.parseDate(selectTime, "yyyy-MM-dd");
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(selectedTimeValue.getTime());
        int item;
        // The visible pager decides which page index is computed.
        if (monthPager.getVisibility() == View.VISIBLE) {
            int calendarYear = calendar.get(Calendar.YEAR);
            int baseYear = baseCalendar.get(Calendar.YEAR);
            int yearCount = 12 * (calendarYear - baseYear);
            int calendarMonth = calendar.get(Calendar.MONTH);
            int baseMonth = baseCalendar.get(Calendar.MONTH);
            int offset = monthAdapter.getTotalCount() / 2;
            // The page index is the month difference from baseCalendar plus 12 for each year of
            // difference, counted from the middle page. For example, with base month index 5, the
            // picked month index 2 and the next year, the page is (2 - 5) + 12 + count/2, that is
            // count/2 + 9.
            item = (calendarMonth - baseMonth) + offset + yearCount;

            // The page jumps without animation, and then the neighbouring pages are updated as
            // well, so a swipe from here shows the right months.
            monthPager.setCurrentItem(item, false);
            monthAdapter.updatePage(monthPager, item - 1);
            monthAdapter.updatePage(monthPager, item);
            monthAdapter.updatePage(monthPager, item + 1);
            monthAdapter.refresh();
        } else {
            weekCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
            // The picked month's first day is moved to the Saturday of its week, and its distance
            // from baseCalendar, the time the pagers were built, is measured in days.
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
            int baseCalendarWeekTime = (int) (baseCalendar.getTime().getTime() / 1000); // (ms to secs ) long can't convert to int, so first convert to (s) second convert to (3600(s) and 24 (h))
            int calendarWeekTime = (int) (calendar.getTime().getTime() / 1000);
            // The difference in seconds is turned into days as a double, and the int cast then
            // truncates toward zero.
            double baseDays = (double) (calendarWeekTime - baseCalendarWeekTime) / 3600 / 24;
            int baseDaysInt = (int) baseDays;

            // Whole weeks in the distance: for example, 20 days gives 2.
            if (Math.abs(baseDaysInt) % 7 == 0) {
                item = Math.abs(baseDaysInt) / 7;
            } else {
                item = (Math.abs(baseDaysInt) / 7);
            }

            // A later date lands count/2 + weeks + 1 and an earlier one count/2 - weeks; for
            // example, +20 days gives count/2 + 3 and -20 days gives count/2 - 2.
            if (baseDaysInt > 0) {
                item = weekAdapter.getTotalCount() / 2 + item + 1;
            } else {
                item = weekAdapter.getTotalCount() / 2 - item;
            }
            weekPager.setCurrentItem(item, false);
            weekAdapter.updatePage(weekPager, item - 1);
            weekAdapter.updatePage(weekPager, item);
            weekAdapter.updatePage(weekPager, item + 1);
            weekAdapter.refresh();
        }

        // Sets the arrow back to up now that a month has been picked.
        header.setTitleImg(getResources().getDrawable(R.drawable.arrow_up));
    }

    /**
     * Safe to call when no picker exists; the field is nulled so that a second call does nothing.
     */
    private void dismissDatePicker() {
        if (null != dateDialog) {
            dateDialog.dismiss();
            dateDialog = null;
        }
    }

    /**
     * Receives messages from both adapters, which get this handler in initPagers: 91 carries the
     * month grid's row count as an Integer, 101 moves to the next month page, 102 to the previous
     * one, and 90 is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 90) {
                // nothing to do
            } else if (msg.what == 91) {   //注册滑动事件
                // The cast requires msg.obj to be an Integer.
                moveLayout.setRowNum((Integer) msg.obj);
            } else if (msg.what == 101) {
                showNextMonth();
            } else if (msg.what == 102) {
                showPreviousMonth();
            }

        }
    };

    /**
     * get current viewpager item
     *
     * @return page index of the month adapter's selected date
     */
    private int getMonthCurrentItem() {
        // Uses the same formula as showMonth, but measured against the current time rather than
        // baseCalendar: the month difference plus 12 for each year of difference plus half of the
        // page count.
        Calendar today = new GregorianCalendar();
        today.setTimeInMillis(System.currentTimeMillis());
        String time = monthAdapter.getSelectTime();
        LogUtils.logInfo(tag, "[getMonthCurrentItem] time:" + time);
        // monthAdapter.getSelectTime() is converted with DateUtils.toDate, and its getTime() is
        // read on the next lines.
        Date startValue = DateUtils.toDate(time);
        Calendar current = new GregorianCalendar();
        current.setTimeInMillis(startValue.getTime());

        int yearS = current.get(current.YEAR) - today.get(today.YEAR);
        int curItem = current.get(Calendar.MONTH) - today.get(Calendar.MONTH) + (monthAdapter.getTotalCount() / 2) + 12 * yearS;


        return curItem;
    }

    /**
     * marked days from the latest schedules response
     */
    private ArrayList<String> days = new ArrayList<String>();

    /**
     * Calls getView(), so it must run after onCreateView has returned the root; onActivityCreated
     * calls it.
     */
    public void initPagers() {
        monthPager = (HasTwoAdapterViewpager) getView().findViewById(R.id.calendar_viewpager);
        weekPager = (HasTwoAdapterViewpager) getView().findViewById(R.id.calendar_viewpager_week);

        // Registers this fragment as each pager's ViewPagerBinder; bind then moves the pager it is
        // given to the page of its adapter's selected date.
        monthPager.setListener(this);
        weekPager.setListener(this);

        // month views
        monthViews = new ArrayList<View>();
        LinearLayout page1 = (LinearLayout) View.inflate(getActivity(), R.layout.mouth, null);
        LinearLayout page2 = (LinearLayout) View.inflate(getActivity(), R.layout.mouth, null);
        LinearLayout page3 = (LinearLayout) View.inflate(getActivity(), R.layout.mouth, null);
        LinearLayout page4 = (LinearLayout) View.inflate(getActivity(), R.layout.mouth, null);
        monthViews.add(page1);
        monthViews.add(page2);
        monthViews.add(page3);
        monthViews.add(page4);

        // Both adapters share the days list, monthItemListener and handler.
        monthAdapter = new MonthPagerAdapter(monthViews, getActivity(), days);
        monthAdapter.setSelectListener(monthItemListener);
        monthAdapter.setHandler(handler);

        // week views
        weekViews = new ArrayList<View>();
        LinearLayout page11 = (LinearLayout) View.inflate(getActivity(), R.layout.week, null);
        LinearLayout page21 = (LinearLayout) View.inflate(getActivity(), R.layout.week, null);
        LinearLayout page31 = (LinearLayout) View.inflate(getActivity(), R.layout.week, null);
        LinearLayout page41 = (LinearLayout) View.inflate(getActivity(), R.layout.week, null);
        weekViews.add(page11);
        weekViews.add(page21);
        weekViews.add(page31);
        weekViews.add(page41);

        weekAdapter = new WeekPagerAdapter(weekViews, getActivity(), days);
        weekAdapter.setSelectListener(monthItemListener);
        weekAdapter.setHandler(handler);

        // set adapters
        monthPager.setAdapter(monthAdapter);
        // The page is set before any page change listener is registered, so this first page sends
        // no request; today's request comes from loadToday.
        monthPager.setCurrentItem(1200, true);

        weekPager.setAdapter(weekAdapter);
        // Opens one page past the middle; getWeekCurrentItem and the today button compute week
        // pages from the same middle.
        weekPager.setCurrentItem(weekAdapter.getTotalCount() / 2 + 1);

        // Fixed at build time; showMonth measures month and week offsets from it.
        baseCalendar = new GregorianCalendar();
        baseCalendar.setTimeInMillis(System.currentTimeMillis());

        // register listener of viewpager scrolled
        this.monthPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // For the selected month page, this updates the title, carries the selected day number
            // into that month, selects the result in the month adapter and requests that month's
            // schedules.
            @Override
            public void onPageSelected(int item) {
                // ----------update head title and selectTime of monthAdapter

                monthCalendar = new GregorianCalendar();
                monthCalendar.setTimeInMillis(System.currentTimeMillis());

                // For example, page count/2 + 2 gives curItem -2, so the calendar moves two months
                // forward.
                int curItem = monthAdapter.getTotalCount() / 2 - item;
                monthCalendar.add(Calendar.MONTH, -curItem);
                String startTime = DateUtils.format(monthCalendar);
                String[] times = startTime.split("-");
                String newTitle = times[0] + "年" + times[1] + "月";
                // The pager can hold either of two adapters, and the title changes only while it
                // shows months.
                if (monthPager.getAdapter() instanceof MonthPagerAdapter) {
                    header.setTitle(newTitle);
                }
                // ----------------------------日期初始
                String startTm = DateUtils.getFirstDayOfMonth(monthCalendar);//默认
                Date startValue = DateUtils.toDate(startTm);
                long startTimeInMills = startValue.getTime();
                String time = "";
                int year = -1;
                int months = -1;

                // With an empty first-day text, year and months stay at -1 when they go to
                // CalendarUtils.
                if (!TextUtils.isEmpty(startTm)) {
                    year = Integer.parseInt(startTm.split("-")[0]);  //年
                    months = Integer.parseInt(startTm.split("-")[1]);   //月
                }
                boolean isVaild = CalendarUtils.isLeapYear(year); //计算闰年
                int days = CalendarUtils.getInstance().getDaysOfMonth(isVaild, months);  //计算天数

                // Refreshes dayOfMonth from the current selection before it is carried over.
                updateDayOfMonth(DateUtils.toDate(selectedDate));
                // Keeps the day number, cut down to the month's length. For example, day 31 in a
                // 30-day month gives first day + 29, which is the 30th; day 15 gives first day +
                // 14; day 1 gives the first day; -1 gives monthCalendar's own date.
                if (dayOfMonth - 1 > 0) {
                    if (dayOfMonth - 1 >= days) { //判断日期最大值
                        time = DateUtils.addDays(startTm, days - 1);
                    } else {
                        time = DateUtils.addDaysToDate(startValue, dayOfMonth - 1);
                    }
                    selectedDate = time;
                } else if (dayOfMonth - 1 == 0) {
                    selectedDate = startTm;
                } else { // no day selected yet
                    selectedDate = startTime;
                }
                // Used after a today click: the month's computed day is replaced by today.
                if (jumpToToday) {
                    selectedDate = DateUtils.formatNow("yyyy-MM-dd");
                    jumpToToday = false;
                }
                selectedDateValue = DateUtils.toDate(selectedDate);
                updateWeekDay(selectedDateValue);  //计算选中星期

                monthAdapter.setSelectTime(selectedDate);  //设置选中日期
                monthAdapter.refresh();

                String endTime = DateUtils.addDays(startTm, days);
                // Makes the reply to this request push its marked days to the month adapter once.
                resetDays = true;
                int reqId = RequestSender.getInstance().requestSchedules(startTm, endTime, selectedDate, 1, httpCallback);
                requestActions.clear();
                requestActions.put(Integer.valueOf(reqId), PageAction.TYPE_REFRESH);

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // Logs the position while the page scrolls.
                Log.d("position", Integer

                        .toString(arg0));

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // --------------------------------------------
        this.weekPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // For the selected week page, this finds that week's start, selects the same weekday
            // in it and requests the schedules of the selected date's month.
            @Override
            public void onPageSelected(int item) {
                // ---
                weekCalendar = new GregorianCalendar();
                weekCalendar.setTimeInMillis(System.currentTimeMillis());
                int dayOfWeek = weekCalendar.get(Calendar.DAY_OF_WEEK);

                // DAY_OF_WEEK counts Sunday as 1, so the step back reaches the previous Sunday, a
                // full 7 days when today is Sunday. Week pages therefore start on Sunday, and
                // today's week sits one page past the middle on a Sunday.
                int moved = dayOfWeek - 1;
                if (moved == 0) moved = 7;
                weekCalendar.add(Calendar.DAY_OF_MONTH, -moved);
                // Each page away from the middle shifts the start by 7 days; page count/2 + 1
                // moves it one week later.
                int offset = weekAdapter.getTotalCount() / 2 - item;
                weekCalendar.add(Calendar.DAY_OF_MONTH, -offset * 7);
                String weekSelectTime = DateUtils.format(weekCalendar); // default select time

                if (!TextUtils.isEmpty(weekSelectTime)) {
                    String[] times = weekSelectTime.split("-");
                    String newTitle = times[0] + "年" + times[1] + "月";
                    header.setTitle(newTitle);
                    // The week start's year and month are kept for the length of the request range
                    // below.
                    year = Integer.parseInt(times[0]);
                    month = Integer.parseInt(times[1]);
                }

                String timer = "";
                if (!TextUtils.isEmpty(selectedDateText)) {
                    timer = selectedDateText;
                }

                if (!TextUtils.isEmpty(weekSelectTime)) {
                    Date startValue = DateUtils.toDate(weekSelectTime);
                    long startTimeInMills = startValue.getTime();
                    String time = "";
                    // weekDay counts Sunday as 1, so weekDay - 1 is the number of days after the
                    // week's Sunday; for example, weekDay 4 gives start + 3 days. A weekDay of 1
                    // keeps the Sunday, and -1, meaning nothing selected, leaves selectedDate
                    // unchanged.
                    if (weekDay - 1 > 0) {
                        // same weekday as the selected day, counted from the week start
                        time = DateUtils.formatMillis((weekDay - 1) * 1000 * 60 * 60 * 24 + startTimeInMills, "yyyy-MM-dd"); // default select time
                        selectedDate = time;
                    } else if (weekDay - 1 == 0) {
                        selectedDate = weekSelectTime;
                    }
                    weekAdapter.setSelectTime(selectedDate);
                    weekAdapter.refresh();

                }

                // ----
                Date startTm = DateUtils.toDate(selectedDate);
                Calendar startTime = Calendar.getInstance();
                startTime.setTime(startTm);
                String startTimeStr = DateUtils.getFirstDayOfMonth(startTime);
                // days is the length of the week start's month (year and month set above), while
                // the range begins on the first day of the selected date's month.
                boolean isVaild = CalendarUtils.isLeapYear(year);
                int days = CalendarUtils.getInstance().getDaysOfMonth(isVaild, month);
                String endTime = DateUtils.addDays(startTimeStr, days);
                // resetDays is not set here, so this reply updates the list but not the month
                // adapter's marked days.
                int reqId = RequestSender.getInstance().requestSchedules(startTimeStr, endTime, selectedDate, 1, httpCallback);
                requestActions.clear();
                requestActions.put(Integer.valueOf(reqId), PageAction.TYPE_REFRESH);

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }


    //  -----------Hava data information-

    private StringBoolCallback monthItemListener = new StringBoolCallback() {

        // Called by both adapters when a day cell is tapped. The text is split on "-" into year,
        // month and day, the title is updated, and the tapped day's month is requested.
        @Override
        public void onStringToggled(String time, boolean isWeekModel) {
            if (!TextUtils.isEmpty(time)) {
                // A non-empty pendingDate supplies selectedDay in place of the tapped date.
                if (TextUtils.isEmpty(pendingDate)) {
                    selectedDay = time.split("-")[2];
                } else {
                    selectedDay = pendingDate.split("-")[2];
                }
                selectedDateText = time;

                String[] times = time.split("-");
                year = Integer.parseInt(times[0]);
                month = Integer.parseInt(times[1]);

                String newTitle = year + "年" + (month) + "月";

                header.setTitle(newTitle);

                Date timeValue = DateUtils.toDate(time);


                Calendar calendar = Calendar.getInstance();
                calendar.setTime(timeValue);
                String oneDay;
                oneDay = DateUtils.getFirstDayOfMonth(calendar);
                boolean isValid = CalendarUtils.isLeapYear(year);
                int days = CalendarUtils.getInstance().getDaysOfMonth(isValid, month);
                String endTime = DateUtils.addDays(oneDay, days);


                // The request goes out before selectedDate changes; the tapped time is passed
                // directly as the selected day.
                int reqId = RequestSender.getInstance().requestSchedules(oneDay, endTime, time, 1, httpCallback);
                requestActions.clear();
                requestActions.put(Integer.valueOf(reqId), PageAction.TYPE_REFRESH);
                selectedDateValue = DateUtils.parseDate(time, "yyyy-MM-dd");
                selectedDate = time;
                // -------------------更新
                updateDayOfMonth(selectedDateValue);
                updateWeekDay(selectedDateValue);
                LogUtils.logInfo(tag, "[clickCaleddarItem]selectTime:" + time + " isWeekModel" + isWeekModel + " offset:" + weekDay);
            }
        }
    };

    /**
     * stores the day of week of the given date
     *
     * @param value
     */
    public void updateWeekDay(Date value) {
        // value must not be null; Calendar.setTime reads it. updateDayOfMonth, by contrast,
        // ignores null.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(value);
        weekDay = calendar.get(Calendar.DAY_OF_WEEK); // weeks info
        return;
    }

    /**
     * stores the day of month of the given date
     *
     * @param value
     */
    public void updateDayOfMonth(Date value) {
        // A null date keeps the previous dayOfMonth.
        if (value != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(value);
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            LogUtils.logInfo(tag, "[clickCaleddarItem]:offset_month" + dayOfMonth);
        }
    }

    /**
     * Recomputed by bind and onActivityCreated.
     */
    int currentPage = 0;


    /**
     * Triggered by handler message 101; the null check covers calls made before initPagers.
     */
    public void showNextMonth() {
        if (monthPager != null) {
            monthPager.setCurrentItem(monthPager.getCurrentItem() + 1);
        }
    }


    public void showPreviousMonth() {
        if (monthPager != null) {
            monthPager.setCurrentItem(monthPager.getCurrentItem() - 1);
        }

    }

    /**
     * Passes the latest marked days to the given pager's adapter, moves the pager without
     * animation to the page of the selected date, then refreshes the adapter and the title.
     */
    @Override
    public void bind(ViewPager viewPager) {
        currentPage = 0;
        if (viewPager.getAdapter() instanceof MonthPagerAdapter) {
            monthAdapter.setMarkedDates(days);
            this.currentPage = getMonthCurrentItem();
            LogUtils.logInfo("dnd", "月视图 currentItem:" + currentPage);
            int beforeItem = viewPager.getCurrentItem();
            viewPager.setCurrentItem(currentPage, false);
            if (Math.abs(beforeItem - currentPage) > 1) {
            }
            monthAdapter.refresh();
            updateTitle(true);
        } else {
            // The week page comes from weekAdapter's selected time, but the Sunday check below
            // reads monthAdapter's selected time.
            this.currentPage = getWeekCurrentItem();
            LogUtils.logInfo("dnd", "周视图 currentItem:" + currentPage);

            String select = monthAdapter.getSelectTime();
            Date startTm = DateUtils.toDate(select);
            String textDay = DateUtils.getWeekdayName(startTm);
            // On a Sunday the page is moved one later, to match the week start that puts a Sunday
            // at the end of the previous week.
            boolean isSunday = textDay.equals("星期日");
            if (isSunday) {
                currentPage++;
            }
            weekAdapter.setMarkedDates(days);
            int beforeItem = viewPager.getCurrentItem();
            viewPager.setCurrentItem(currentPage, false);
            if (Math.abs(beforeItem - currentPage) > 1) {


            }

            weekAdapter.refresh();
            updateTitle(false);
        }
    }


    /**
     * "yyyy-M-d" gives unpadded parts (a single-digit month stays one digit), and each part is
     * parsed into the int fields; the format uses the default time zone.
     */
    private void initTodayFields() {
        String today = new SimpleDateFormat("yyyy-M-d").format(new Date());
        String year = today.split("-")[0];
        String month = today.split("-")[1];
        String day = today.split("-")[2];
        this.todayText = today;
        this.monthText = month;
        this.year = Integer.valueOf(year);
        this.month = Integer.valueOf(month);
        this.day = Integer.valueOf(day);

    }

    /**
     * Handles every request sent by this fragment. Only the latest tracked id gets through, and
     * only a SchedulesResponse is read.
     */
    private ResultCallback<Object> httpCallback = new ResultCallback<Object>() {

        @Override
        public void onResult(Object result, boolean success, int resultCode, int requestId, int stage) {
            // Replies whose id is no longer in requestActions are dropped without effect.
            if (requestActions.containsKey(requestId)) {
                if (result instanceof SchedulesResponse) {
                    SchedulesResponse resp = (SchedulesResponse) result;
                    String errMsg = resp.message;
                    if (null != resp && resp.success) {
                        if (resp.entity != null) {
                            PSchedulesEntity se = resp.entity;
                            // Replaces the field's list with the reply's marked days.
                            days = se.days;

                            // Consumes the one-shot flag set by a month page change.
                            if (resetDays) { // reset marked days
                                if (null != monthAdapter) { // notify month pager
                                    monthAdapter.setMarkedDatesAndRefresh(days);
                                }
                                resetDays = false;
                            }


                            int nullDataCount = 0; //数据为空
                            // On the first reply, an empty entity.list shows the empty view;
                            // otherwise the adapter is created from resp.detailList with show type
                            // 11.
                            if (scheduleAdapter == null) {
                                if (null != resp && null != resp.entity && null != resp.entity.list && resp.entity.list.size() <= 0) {
                                    nullDataCount = 1;
                                } else {
                                    emptyView.setVisibility(View.GONE);
                                    scheduleAdapter = new ScheduleAdapter(resp.detailList);
                                    listView.setAdapter(scheduleAdapter);
                                    scheduleAdapter.setShowType(11);
                                }
                            } else {
                                // TYPE_REFRESH is the only action ever stored, so each later reply
                                // replaces the list, and an empty or null detailList clears it.
                                if (requestActions.get(requestId) == PageAction.TYPE_REFRESH) {
                                    if (null != resp && resp.detailList != null && resp.detailList.size() > 0) {
                                        scheduleAdapter.setList(resp.detailList);
                                    } else {
                                        scheduleAdapter.setList(null);
                                        nullDataCount = 1;
                                    }
                                }
                            }
                            // Empty replies make the list show emptyView in place of rows.
                            if (nullDataCount == 1) {
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.setType(18);
                                listView.setEmptyView(emptyView);

                            }
                        }
                    } else {
                        // An unsuccessful reply passes its message to the host activity, if one
                        // was attached.
                        if (dateListener != null) {
                            dateListener.onDateSelected(errMsg);
                        }
                    }
                }

            }

        }
    };

    /**
     * Uses the same Sunday week start as the week page listener and counts the whole days from it
     * to weekAdapter's selected time, truncated toward zero.
     */
    public int getWeekCurrentItem() {
        Calendar today = new GregorianCalendar();
        today.setTimeInMillis(System.currentTimeMillis());

        int dayOfWeek = today.get(Calendar.DAY_OF_WEEK);
        int moved = dayOfWeek - 1;
        if (moved == 0) moved = 7;
        today.add(Calendar.DAY_OF_MONTH, -moved);

        String time = weekAdapter.getSelectTime();
        LogUtils.logInfo(tag, "周视图getWeekCurrentItem:" + time);
        Date startValue = DateUtils.toDate(time);
        Calendar current = new GregorianCalendar();
        current.setTimeInMillis(startValue.getTime());

        int d = (int) (current.getTime().getTime() / 1000) - (int) (today.getTime().getTime() / 1000);
        int day = d / 3600 / 24;
        int count = 0;
        // Whole weeks: for example, 10 days gives 1.
        if (Math.abs(day) % 7 == 0) {
            count = Math.abs(day) / 7;
        } else {
            count = (Math.abs(day) / 7);
        }
        // A later or equal date gives count/2 + weeks; an earlier one gives count/2 - weeks - 1.
        // For example, -3 days gives count/2 - 1, and +10 days gives count/2 + 1.
        if (day >= 0) {
            count = weekAdapter.getTotalCount() / 2 + count;
        } else {
            int temp = weekAdapter.getTotalCount() / 2 - count;
            count = temp - 1;
        }

        return count;
    }

    /**
     * The lint suppression is needed because the system re-creates a Fragment through the
     * no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    public CalendarFragment(Handler rightHandler) {
    }

    public CalendarFragment() {
        super();
    }

    /**
     * Builds the pagers now that the view exists, then computes currentPage from the month
     * adapter's selected time.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPagers();


        Calendar today = new GregorianCalendar();
        today.setTimeInMillis(System.currentTimeMillis());
        String time = monthAdapter.getSelectTime();
        Date startValue = DateUtils.toDate(time);
        Calendar current = new GregorianCalendar();
        current.setTimeInMillis(startValue.getTime());

        // The month-of-year difference from today plus half of the page count; unlike
        // getMonthCurrentItem, no year term is added.
        currentPage = current.get(current.MONTH) - today.get(today.MONTH)
                + (monthAdapter.getTotalCount() / 2);


    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnDateSelectedListener) {
            dateListener = (OnDateSelectedListener) activity;
        }
    }

    /**
     * loadToday runs first so that initHeader finds year and month already set for the title.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup belongs, Bundle savedInstanceState) {
        loadToday();
        View root = inflater.inflate(R.layout.fragment_my_calender, belongs, false);
        initHeader(root);
        return root;
    }

    /**
     * Closes a picker left open so that its dialog does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDatePicker();
    }


}
