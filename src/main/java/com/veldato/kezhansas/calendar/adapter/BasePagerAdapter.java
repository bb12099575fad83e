package com.veldato.kezhansas.calendar.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;

/**
 * These fields are static, so the month and week adapters share one selection state.
 */
public class BasePagerAdapter extends PagerAdapter {

	/**
	 * 定义viewpager的默认值
	 */

	/** selected day, set to today by the adapters' constructors */
	public static String selectTime = "";

	/** selected month */
	public static String selectMonth = "";

	/** whether show todayCell default is true */
	public static boolean showToday = true;

	/** whether show Calendar true */
	public static boolean showCalendar = true;

	/**
	 * selected day of week,select day,not mean today,mean the day clicked
	 * initial value means the Sunday
	 */
	public static int selectedWeekday = 0;

	/**
	 * True from a day tap until that tap's animation ends; read through isSelecting().
	 */
	public static boolean selecting = false;

	/**
	 * 
	 * @return selecting
	 */
	public static boolean isSelecting() {
		return selecting;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return false;
	}
}
