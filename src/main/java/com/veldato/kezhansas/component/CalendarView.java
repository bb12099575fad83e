/*
 * A month grid that fills a GridView with CalendarDay entries computed for a given year and month.
 * It hands an item click listener and a selected day to the adapter, and setData must run before a
 * day can be selected.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.CalendarAdapter;
import com.veldato.kezhansas.entity.CalendarDay;
import com.veldato.kezhansas.listener.EntityCallback;
import com.veldato.kezhansas.util.CalendarUtils;

import java.util.ArrayList;

public class CalendarView extends RelativeLayout {
	private final String logTag="CalendarView";

	private GridView gridView;
	private CalendarAdapter adapter;

	private EntityCallback itemListener;

    public CalendarView(Context paramContext) {
        super(paramContext);
        this.initViews();
    }

    public CalendarView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.initViews();
    }

    public CalendarView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.initViews();
    }

    private void initViews(){
        LayoutInflater inflater= (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.calendar_ciew, this, true);

        this.gridView=(GridView)this.findViewById(R.id.grid_view);
    }

    /**
     *
     * @param year 年
     * @param month 月
     */
    public void setData(int year, int month) {
        // Each call builds a fresh adapter, and the earlier selection from setSeleced is not
        // passed to it.
        ArrayList<CalendarDay> calendarDayList = CalendarUtils.getInstance().getMonthDays(year, month);
        this.adapter = new CalendarAdapter(calendarDayList);
        this.adapter.setFooterMode(11);
        // The listener is copied in at this point, so setItemClickListner must be called before
        // setData to take effect for this month.
        this.adapter.setItemClickListener(itemListener);
        this.gridView.setAdapter(this.adapter);
    }

	public void setItemClickListner(EntityCallback itemListener){
		this.itemListener=itemListener;
	}

    public void setSeleced(CalendarDay calendarDay){
        // Requires setData first; before that, adapter is null and this throws
        // NullPointerException.
        this.adapter.setSelectedCalendarItem(calendarDay);
    }
}
