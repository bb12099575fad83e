/*
 * Bottom dialog of five wheels for picking a date or a date and time from the current year or the
 * next. onCreate finds the wheels and buttons; setMode must then fill them, hooking year and month
 * to dateListener so updateDays rebuilds the day wheel whenever either stops scrolling. The right
 * button builds a VDateEntity from the wheel indexes and passes it to the callback; both buttons
 * dismiss.
 */
package com.veldato.kezhansas.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.veldato.common.log.DeviceUtil;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.component.datepicker.adapter.NumericWheelAdapter2;
import com.veldato.kezhansas.component.datepicker.view.WheelChangeListener;
import com.veldato.kezhansas.component.datepicker.view.WheelView;
import com.veldato.kezhansas.entity.VDateEntity;
import com.veldato.kezhansas.listener.DateCallback;
import com.veldato.kezhansas.util.CalendarUtils;

import java.util.Calendar;

/**
 * 选择今后的时间（今年和明年）：mode 1 年月日，mode 2 年月日时分。打开时停在当前时间。
 */
public class TimeSelectDialog extends Dialog implements View.OnClickListener {

    /** 年份滚轮第 0 项是今年 */
    private final int minYear = Calendar.getInstance().get(Calendar.YEAR);

    /**
     * Null until onCreate; setMode and getSelectedDate use them directly, so both need the dialog
     * shown first.
     */
    private WheelView yearWheel, monthWheel, dayWheel;
    private WheelView hourWheel, minuteWheel;
    private TextView leftButton, rightButton;

    private DateCallback callback;

    public TimeSelectDialog(Context context, int theme) {
        super(context, theme);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popwin_animation);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    // 年、月变了，当月天数可能变
    private WheelChangeListener dateListener = new WheelChangeListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Keeps the current day (index + 1) and lets updateDays clamp it, so day 31 becomes
            // day 30 when the month moves to one with 30 days.
            updateDays(dayWheel.getCurrentItem() + 1);
        }
    };

    private NumericWheelAdapter2 createAdapter(int min, int max, String label) {
        NumericWheelAdapter2 adapter = new NumericWheelAdapter2(getContext(), min, max);
        adapter.setLabel(label);
        return adapter;
    }

    private void initWheel(WheelView wheel, NumericWheelAdapter2 adapter) {
        wheel.setViewAdapter(adapter);
        wheel.setCyclic(false);
        wheel.setDrawShadows(true);
    }

    /** day 从 1 开始，超过当月天数时取当月最后一天 */
    private void updateDays(int day) {
        // Converts wheel indexes back to a year and a 1-based month for the day count.
        int year = yearWheel.getCurrentItem() + minYear;
        int month = monthWheel.getCurrentItem() + 1;
        int numDays = CalendarUtils.getInstance().getDaysOfMonth(CalendarUtils.isLeapYear(year), month);
        // A new adapter is built on each call because the number of days varies with month and
        // year.
        initWheel(dayWheel, createAdapter(1, numDays, "日"));
        // Example: February in a leap year gives numDays 29, so a kept day of 31 is selected as
        // index 28, the 29th.
        dayWheel.setCurrentItem(Math.min(day, numDays) - 1);
    }

    /**
     * 在 show() 之后调用（滚轮在 onCreate 里才找到）。
     */
    public void setMode(int mode) {
        Calendar now = Calendar.getInstance();
        initWheel(yearWheel, createAdapter(minYear, minYear + 1, "年"));
        yearWheel.addScrollingListener(dateListener);
        initWheel(monthWheel, createAdapter(1, 12, "月"));
        monthWheel.addScrollingListener(dateListener);
        // Calendar.MONTH is already 0-based, so it matches the month wheel index directly; the
        // year starts on index 0, the current year.
        yearWheel.setCurrentItem(0);
        monthWheel.setCurrentItem(now.get(Calendar.MONTH));
        // Builds the day wheel for the chosen year and month and selects today's day.
        updateDays(now.get(Calendar.DAY_OF_MONTH));

        if (mode == 2) {
            initWheel(hourWheel, createAdapter(0, 23, "时"));
            initWheel(minuteWheel, createAdapter(0, 59, "分"));
            hourWheel.setCurrentItem(now.get(Calendar.HOUR_OF_DAY));
            minuteWheel.setCurrentItem(now.get(Calendar.MINUTE));
        } else {
            // In mode 1 the hour and minute wheels are only hidden; getSelectedDate still reads
            // their indexes into hour and minute.
            hourWheel.setVisibility(View.GONE);
            minuteWheel.setVisibility(View.GONE);
        }
    }

    public void setCallback(DateCallback callback) {
        this.callback = callback;
    }

    /**
     * Indexes become values: year is offset by minYear, month and day by 1, and hour and minute
     * are used as they are because their wheels start at 0.
     */
    private VDateEntity getSelectedDate() {
        VDateEntity date = new VDateEntity();
        date.year = yearWheel.getCurrentItem() + minYear;
        date.month = monthWheel.getCurrentItem() + 1;
        date.date = dayWheel.getCurrentItem() + 1;
        date.hour = hourWheel.getCurrentItem();
        date.minute = minuteWheel.getCurrentItem();
        return date;
    }

    @Override
    public void onClick(View v) {
        // Only the right button reports a date, and only when a callback was set.
        if (v == rightButton && callback != null) {
            callback.onDatePicked(getSelectedDate());
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_datepicker_layout, null);

        yearWheel = (WheelView) view.findViewById(R.id.wheel_first);
        monthWheel = (WheelView) view.findViewById(R.id.wheel_second);
        dayWheel = (WheelView) view.findViewById(R.id.wheel_third);
        hourWheel = (WheelView) view.findViewById(R.id.wheel_forth);
        minuteWheel = (WheelView) view.findViewById(R.id.wheel_fifth);

        leftButton = (TextView) view.findViewById(R.id.btn_left);
        leftButton.setOnClickListener(this);
        rightButton = (TextView) view.findViewById(R.id.btn_right);
        rightButton.setOnClickListener(this);

        // Full screen width with a fixed height from resources, anchored at the bottom.
        int height = (int) getContext().getResources().getDimension(R.dimen.datepicker_height);
        setContentView(view, new ViewGroup.LayoutParams(DeviceUtil.screenWidth, height));
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
