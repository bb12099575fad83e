/*
 * Shows CalendarDay cells as CalendarItemView rows that share one EntityCallback for clicks. It
 * also keeps a single-selection rule by writing isSelected on the day objects themselves.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.kezhansas.entity.CalendarDay;
import com.veldato.kezhansas.listener.EntityCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.CalendarItemView;

import com.veldato.common.app.Global;

import java.util.ArrayList;

public class CalendarAdapter extends BaseListAdapter<CalendarDay> {

	private EntityCallback itemClickListener;

	public CalendarAdapter(ArrayList<CalendarDay> list) {
		super(list);
	}

	/**
	 * 创建itemvie 逻辑
	 *
	 * @return
	 */
	@Override
	protected BaseItemView<CalendarDay> createItemView(CalendarDay spikeStatisticalEnty) {
		CalendarItemView calendarItemView = new CalendarItemView(Global.getContext());
		// The click callback is copied into the row at creation, so it must be set before rows are
		// built.
		calendarItemView.setItemClickListner(itemClickListener);
		return calendarItemView;
	}

	public void setItemClickListener(EntityCallback itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * Marks exactly the given day as selected and clears every other day, then asks the list to
	 * redraw. Passing null or a day that is not in the list leaves no day selected.
	 */
	public void setSelectedCalendarItem(CalendarDay item) {
		int count = getCount();
		for (int i=0; i<count; ++i) {
			CalendarDay calc = (CalendarDay) getItem(i);

			// The match is by object identity, not equality. With days A, B and C, passing B sets
			// B true and sets A and C false, even if A holds the same date values.
			calc.isSelected = (calc == item);
		}
		notifyDataSetChanged();
	}

}
