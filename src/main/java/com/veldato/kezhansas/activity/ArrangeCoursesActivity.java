/*
 * Hosts a CalendarFragment under a header whose title shows the month in view. The title starts at
 * the current month. Tapping it opens a month picker, and the chosen month is passed to the
 * fragment and written back to the title. Dates reported through
 * CalendarFragment.OnDateSelectedListener are shown as a toast. Back records an event and closes
 * the screen.
 */
package com.veldato.kezhansas.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.ReportController;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.CityDatePickerDialog;
import com.veldato.kezhansas.calendar.CalendarFragment;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entity.VDateEntity;
import com.veldato.kezhansas.listener.DateAdapter;
import com.veldato.kezhansas.listener.HeaderButtonListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class ArrangeCoursesActivity extends BaseTaskActivity implements CalendarFragment.OnDateSelectedListener {

    private KeZhanHeader header;

    private CityDatePickerDialog monthDialog;

    private CalendarFragment calendarFragment;

    private HeaderButtonListener headerListener = new HeaderButtonListener() {
        @Override
        public void onLeftClick() {// back
            super.onLeftClick();
            ReportController.getInstance().reportEvent("e_courseBack");
            finish();
        }

        @Override
        public void onRightClick() {// add course
            super.onRightClick();
        }

        @Override
        public void onTitleClick() {// choose month
            super.onTitleClick();
            showMonthPicker();

        }
    };

    /**
     * 初始化calendarView
     */
    private void addCalendarFragment() {
        // 日历控件
        calendarFragment = new CalendarFragment(new Handler() {

            // The handler given to the fragment only runs the default message handling.
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        });
        // The fragment goes into the re_cotent container of the activity_arrange_course_list
        // layout that onCreate sets.
        getSupportFragmentManager().beginTransaction().add(R.id.re_cotent, calendarFragment).show(calendarFragment).commit();
    }

    /**
     * 月份选择
     */
    private void showMonthPicker() {
        // Any earlier picker is dismissed first, so only one is open at a time.
        dismissMonthPicker();
        monthDialog = new CityDatePickerDialog(this, R.style.MyDialogBg);
        monthDialog.show();
        monthDialog.setMode(2);
        monthDialog.setListener(new DateAdapter() {
            @Override
            public void onDateSelected(VDateEntity entity) {
                // The header title and the calendar both follow the chosen month.
                calendarFragment.showMonth(entity);
                String title = "" + entity.year + "." + entity.month;
                header.setTitle(title);
                HashMap<String, String> params = new HashMap<>();
                params.put("id", entity.month + "");
                ReportController.getInstance().reportEvent("e_courseMonthAction");
            }
        });
    }

    /**
     * dismiss
     */
    private void dismissMonthPicker() {
        if (monthDialog != null) {
            monthDialog.dismiss();
            monthDialog = null;
        }
    }

    /**
     * This screen sends no requests of its own, so results are not handled here.
     */
    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {

    }

    @Override
    public void onDateSelected(String date) {
        // A null or empty date is ignored; any other value is shown exactly as the fragment gave
        // it.
        if (!TextUtils.isEmpty(date)) {
            showToast(date);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrange_course_list);
        header = (KeZhanHeader) findViewById(R.id.mHeader);
        header.setMode(7);
        // The "yyyy.M" pattern is unpadded, so month 3 shows as ".3" after the year, matching the
        // titles the month picker writes.
        header.setTitle(new SimpleDateFormat("yyyy.M").format(new Date()));
        header.setIBtnListener(headerListener);
        addCalendarFragment();
    }
}
