/*
 * Bottom-aligned dialog that hands picked values to a DateCallback as a VDateEntity. It has year,
 * month and day wheels, plus hour and minute wheels in time mode. The wheels are found in
 * onCreate, so setMode must come after the dialog is created; it fills the wheels and, for modes 1
 * and 2, selects the current date via initToday. Each wheel index maps to a value by a fixed
 * offset: year from 1980, month and day from 1, hour and minute from 0. When a year or month
 * scroll settles, updateDays rebuilds the day wheel for the month's length.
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
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.component.datepicker.adapter.NumericWheelAdapter2;
import com.veldato.kezhansas.component.datepicker.view.WheelChangeListener;
import com.veldato.kezhansas.component.datepicker.view.WheelView;
import com.veldato.kezhansas.entity.VDateEntity;
import com.veldato.kezhansas.listener.DateCallback;
import com.veldato.kezhansas.util.CalendarUtils;

import java.util.Calendar;

/**
 * 时间dialog, 可以选择天或分钟
 */
public class DatePickerDialog extends Dialog implements View.OnClickListener {
	private final String           tag                          = "MDatePickerDialog";

	/**
	 * Year wheel index 0 is 1980, so index = year - 1980 both when selecting and when reading
	 * back.
	 */
	private final int              minYear                      = 1980;

	private WheelView yearWheel, monthWheel, dayWheel;
	private WheelView hourWheel, minuteWheel;

	private TextView               leftButton, rightButton;

	private NumericWheelAdapter2 dayAdapter;
	private DateCallback callback;

	public DatePickerDialog(Context context, int theme) {
		super(context, theme);

		initWindow();

	}

	private void initWindow() {
		Window window = this.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.popwin_animation);

		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * Only the end of a scroll is handled, so the day wheel is rebuilt once per settled scroll; -1
	 * tells updateDays to keep the day currently shown.
	 */
	private WheelChangeListener yearListener = new WheelChangeListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView wheel) {

			updateDays(-1);
		}

	};

	private WheelChangeListener monthListener = new WheelChangeListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView wheel) {

			updateDays(-1);

		}
	};

	/**
	 * Swaps in a fresh 1..numDays adapter and reselects the day; currentDey arrives 1-based.
	 */
	private void updateDayWheel(int numDays, int currentDey,int year, int month){
		boolean isLeapYear = CalendarUtils.isLeapYear(year);
		dayAdapter = new NumericWheelAdapter2(this.getContext(), 1, numDays);
		dayAdapter.setLabel("日");
		// max comes from CalendarUtils for the leap flag and the 1-based month, and serves as a
		// second clamp below.
		int max = CalendarUtils.getInstance().getDaysOfMonth(isLeapYear, month);
		dayWheel.setViewAdapter(dayAdapter);

		dayWheel.setCyclic(false);

		// Both branches turn the 1-based day into the wheel's 0-based index.
		int c;
		if (currentDey >= dayAdapter.getItemsCount()) {
			currentDey -= 1;
			c = currentDey;
		} else {
			currentDey -= 1;
			c = currentDey;
		}

		dayWheel.setCurrentItem(c);
		int currentItem = dayWheel.getCurrentItem();
		dayWheel.setViewAdapter(dayAdapter);
		// Whatever index the wheel reports after selection, one at or past max is pulled back to
		// the last day; e.g. day 31 kept while the month moves to April gives index 30, which is
		// clamped to 29 (day 30) when max is 30.
		if(currentItem >= max) {
			dayWheel.setCurrentItem(max - 1);
		}
	}


	private VDateEntity getSelectedDate() {		
		VDateEntity dateEntity = new VDateEntity();

		// Month and day are returned 1-based, unlike Calendar.MONTH; hour and minute adapters
		// start at 0, so their index is the value.
		int selectedYear = yearWheel.getCurrentItem() + minYear;
		int selectedMonth = monthWheel.getCurrentItem() + 1;
		int selectedDate = dayWheel.getCurrentItem() + 1;

		int selectedHour = hourWheel.getCurrentItem();
		int selectedMiniute = minuteWheel.getCurrentItem();
		
		dateEntity.year = selectedYear;
		dateEntity.month = selectedMonth;
		dateEntity.date = selectedDate;

		dateEntity.hour = selectedHour;
		dateEntity.minute = selectedMiniute;

		return dateEntity;
	}

	//初始化滚轮
	private void initWheels(int mode) {
		// The year range ends at the current year, so later years can't be picked.
		Calendar calendar = Calendar.getInstance();
		int curYear = calendar.get(Calendar.YEAR);

		NumericWheelAdapter2 tmpAdapter = new NumericWheelAdapter2(
				this.getContext(), minYear, curYear);
		tmpAdapter.setLabel("年");
		yearWheel.setViewAdapter(tmpAdapter);

		yearWheel.setCyclic(false);
		yearWheel.addScrollingListener(yearListener);
		yearWheel.setDrawShadows(true);

		tmpAdapter = new NumericWheelAdapter2(this.getContext(), 1, 12);
		tmpAdapter.setLabel("月");
		monthWheel.setViewAdapter(tmpAdapter);
		monthWheel.setCyclic(false);
		monthWheel.addScrollingListener(monthListener);
		monthWheel.setDrawShadows(true);

		// Placeholder 1..30 range; updateDays replaces it with the real month length once a date
		// is selected.
		tmpAdapter = new NumericWheelAdapter2(this.getContext(), 1, 30);
		tmpAdapter.setLabel("日");
		dayAdapter = tmpAdapter;
		dayWheel.setViewAdapter(dayAdapter);
		dayWheel.setCyclic(false);
		dayWheel.setDrawShadows(true);
		
		// Mode 1 hides the time wheels, and mode 2 fills hour 0-23 and minute 0-59; other values
		// skip initToday, so nothing is preselected.
		switch (mode) {
			case 1://date选择
				hourWheel.setVisibility(View.GONE);
				minuteWheel.setVisibility(View.GONE);
				initToday(false);
				break;
			case 2://time选择
			{
				NumericWheelAdapter2 hourAdapter = new NumericWheelAdapter2(this.getContext(), 0, 23);
				hourAdapter.setLabel("时");
				hourWheel.setViewAdapter(hourAdapter);
				hourWheel.setCyclic(false);
				hourWheel.setDrawShadows(true);

				NumericWheelAdapter2 miniteAdapter = new NumericWheelAdapter2(this.getContext(), 0, 59);
				miniteAdapter.setLabel("分");
				minuteWheel.setViewAdapter(miniteAdapter);
				minuteWheel.setCyclic(false);
				minuteWheel.setDrawShadows(true);
				initToday(true);
			}
			break;
			default:
				break;
		}
	}
	
	private void updateDays(int selectDay) {
		Calendar calendar = Calendar.getInstance();
		int curYear = yearWheel.getCurrentItem() + minYear;
		int curMonth = monthWheel.getCurrentItem();
		// Day is set to 1 before year and month so a kept day such as 31 can't roll the date into
		// the next month and skew getActualMaximum; e.g. 2024 with month index 1 yields 29.
		calendar.set(Calendar.DATE, 1);
		calendar.set(Calendar.YEAR, curYear);
		calendar.set(Calendar.MONTH, curMonth);
		int numDays = calendar.getActualMaximum(Calendar.DATE);
		int curDay;
		// Negative means keep the wheel's current day; otherwise the given 1-based day is used as
		// is.
		if(selectDay <0) {
			// wheel index is 0-based, the day passed on is 1-based
			curDay = dayWheel.getCurrentItem() + 1;
		}else{
			curDay = selectDay ;
		}
		curMonth = curMonth + 1;//0-11->+1
		updateDayWheel(numDays, curDay, curYear, curMonth);
		LogUtils.logInfo("MDatePickerDialog", "[onScrollingFinished]year:" + curYear + " month:"
		+ curMonth + " max date:" + numDays);
	}

	public void setMode(int mode){
		initWheels(mode);
	}

	public void setCallback(DateCallback callback) {
		this.callback = callback;
	}

	//本年月日
	public void initToday(boolean isYmHm) {
		Calendar c = Calendar.getInstance();
		int curYear = c.get(Calendar.YEAR);
		int curMonth = c.get(Calendar.MONTH); //从0开始计算  
		int curDate = c.get(Calendar.DATE);
		
		LogUtils.logInfo(tag, "[initToday] year:"+curYear+" month:"+curMonth+" date:"+curDate);
		
		// Calendar.MONTH is already 0-based and matches the month wheel index; updateDays then
		// builds the day wheel for this month and selects today.
		yearWheel.setCurrentItem(curYear - minYear);
		monthWheel.setCurrentItem(curMonth);

		updateDays(curDate);

		// Only mode 2 passes true, after it has given the time wheels their adapters.
		if(isYmHm == true) {

			int currentHour = c.get(Calendar.HOUR_OF_DAY);
			int currentMinute = c.get(Calendar.MINUTE);

			hourWheel.setCurrentItem(currentHour);
			minuteWheel.setCurrentItem(currentMinute);
		}
	}

	@Override
	public void onClick(View v) {
		// Without a callback neither button closes the dialog; otherwise the right button delivers
		// the picked date and both buttons dismiss.
		if(callback == null) {
			return;
		}

		if (v == rightButton) {
			VDateEntity date = getSelectedDate();
			callback.onDatePicked(date);
		}
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater mInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mCustomView = mInflater.inflate(R.layout.dialog_datepicker_layout, null);

		yearWheel  = (WheelView) mCustomView.findViewById(R.id.wheel_first);
		monthWheel = (WheelView ) mCustomView.findViewById(R.id.wheel_second);
		dayWheel = (WheelView) mCustomView.findViewById(R.id.wheel_third);
		hourWheel = (WheelView) mCustomView.findViewById(R.id.wheel_forth);
		minuteWheel = (WheelView) mCustomView.findViewById(R.id.wheel_fifth);

		leftButton = (TextView) mCustomView.findViewById(R.id.btn_left);
		leftButton.setOnClickListener(this);
		rightButton = (TextView) mCustomView.findViewById(R.id.btn_right);
		rightButton.setOnClickListener(this);

		// Full screen width with a fixed height from resources, kept at the bottom as initWindow
		// also sets.
		int width = DeviceUtil.screenWidth;
		int height = (int) getContext().getResources().getDimension(R.dimen.datepicker_height);
		this.setContentView(mCustomView, new ViewGroup.LayoutParams(width,height));

		Window window = this.getWindow();
		window.setGravity(Gravity.BOTTOM);
	}

}
