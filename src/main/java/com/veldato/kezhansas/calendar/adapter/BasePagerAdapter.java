package com.veldato.kezhansas.calendar.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.veldato.kezhansas.calendar.widget.HasTwoAdapterViewpager;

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

	/** 总页数，当前日期在 getTotalCount() / 2 */
	public int getTotalCount() {
		return getCount();
	}

	/** 重画所有页 */
	public void refresh() {
		notifyDataSetChanged();
	}

	/** 按当前的选中日期和标记日期重画 position 这一页 */
	public void updatePage(HasTwoAdapterViewpager pager, int position) {
		if (position >= 0 && position < getCount()) {
			instantiateItem(pager, position);
		}
	}
}
