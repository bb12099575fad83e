/*
 * Renders one day cell of a month calendar and reports taps on it. initView inflates the cell and
 * registers this object on its layout. setMsg stores the CalendarDay, sets the solar and lunar
 * text and picks one color for both. onClick hands the stored day to an EntityCallback set through
 * setItemClickListner, and taps are dropped while none is set.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entity.CalendarDay;
import com.veldato.kezhansas.listener.EntityCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * Function: 日历 item
 *
 */
public class CalendarItemView extends BaseItemView<CalendarDay> implements View.OnClickListener {
	private CalendarDay day;
	private TextView solarView;
	private TextView lunarView;
	private RelativeLayout layout;
	private EntityCallback listener;

	public CalendarItemView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.calendar_item_view, this, true);

        solarView = (TextView)findViewById(R.id.text_solar);
		lunarView = (TextView)findViewById(R.id.text_lunar);
		layout = (RelativeLayout)findViewById(R.id.layout);
		layout.setOnClickListener(CalendarItemView.this);
	}

	@Override
	public CalendarDay getMsg() {
		return day;
	}

	@Override
	public void setMsg(CalendarDay t) {
		day = t;

		// The color starts as white and is overwritten in rising priority: current month, then
		// weekend, selected, today. For example, a selected weekend day that is also today ends
		// with calendar_currentDay. A day outside the current month with no flags stays white.
		int currentMonthColor=getResources().getColor(R.color.common_white);

		// Text is set only for current-month days. Other cells have their text cleared.
		if(day.isCurrentMonth){
			currentMonthColor=getResources().getColor(R.color.calendar_currentMonth);
			// Concatenating an empty string converts solarDay to a String before setText.
			solarView.setText(day.solarDay + "");
			lunarView.setText(day.lunarDay);
		}else{
			solarView.setText("");
			lunarView.setText("");
		}
		if(day.isWeekend){
			currentMonthColor = getResources().getColor(R.color.calendar_weekends);
		}
		if(day.isSelected){
			currentMonthColor = getResources().getColor(R.color.calendar_selected);
		}
		if(day.isToday){
			currentMonthColor = getResources().getColor(R.color.calendar_currentDay);
		}

		solarView.setTextColor(currentMonthColor);
		lunarView.setTextColor(currentMonthColor);

	}

	@Override
	public void onClick(View v) {
		if(listener == null)
			return;

		if(v == layout){
			listener.onEntitySelected(day);
		}
	}

	public void setItemClickListner(EntityCallback listener){
		this.listener = listener;
	}
}
