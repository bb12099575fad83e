/*
 * Shows one time-slot block: the slot's time label, a divider sized to the block and one stacked
 * row per course. Rows are rebuilt on each bind, and each new row gets the click callback held at
 * that moment.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entity.PArrangeCourseEntity;
import com.veldato.kezhansas.listener.ArrangeCourseCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.util.TimeUtils;

import java.util.ArrayList;

public class ArrangeCourseListView extends BaseItemView<ArrayList<PArrangeCourseEntity>>{

	private ArrayList<PArrangeCourseEntity> courses;
	
	private TextView timeView;
	private LinearLayout container;
	private View divider;
	
	private ArrangeCourseCallback listener;
	
	public ArrangeCourseListView(Context context) {
		super(context);

	}
	@Override
	public void initView() {
		LayoutInflater inflater=(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.arrange_course_list_itemview, this,true);
		container = (LinearLayout)findViewById(R.id.layout_course);
		timeView=(TextView)findViewById(R.id.text_time);
		divider=(View)findViewById(R.id.my_view);
	}
	
	@Override
	public ArrayList<PArrangeCourseEntity> getMsg(){
		return courses;
	}

	/**
	 * Set this before setMsg, because rows that already exist keep the callback they were given.
	 */
	public void setItemClickListner(ArrangeCourseCallback callback){
		this.listener=callback;
	}
	
	@Override
	public void setMsg(ArrayList<PArrangeCourseEntity> courses){
		this.courses=courses;
		String time="";
		int height=0;
		// Only a non-empty list clears and rebuilds the rows; a null or empty list keeps the
		// existing rows but still blanks the time and shrinks the divider to twice the margin.
		if (this.courses != null && this.courses.size() > 0) {
			if(container.getChildCount()>0){
				container.removeAllViews();
			}
			for (int i = 0; i < this.courses.size(); i++ ) {
				ArrangeCourseItemView v = new ArrangeCourseItemView(this.getContext());
				v.setData(this.courses.get(i));
				v.setOnItemClickListener(listener);
				container.addView(v);
			}
			int minH=getResources().getDimensionPixelSize(R.dimen.arrangeList_height);
			// For example, 3 courses with a 60 px row height and a 10 px margin make the divider
			// 3*60 + 2*10 = 200 px.
			height=this.courses.size()*minH;
			
			// The time label comes from the first course only.
			PArrangeCourseEntity course=this.courses.get(0);
			time = TimeUtils.toHourMinute(course.starttime)+"-"+TimeUtils.toHourMinute(course.endtime);
		}
		RelativeLayout.LayoutParams myParams=(LayoutParams) divider.getLayoutParams();
		int margin= getResources().getDimensionPixelSize(R.dimen.common_top_margin);
		myParams.height=height+margin*2;
		divider.setLayoutParams(myParams);
		
		timeView.setText(time);
	}
	
}
