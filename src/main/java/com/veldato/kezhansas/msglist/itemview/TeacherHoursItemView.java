/*
 * Renders one teacher-hours statistics row whose expanded state the user toggles by tapping the
 * arrow icon or the row. The state is remembered per entity in a static WeakHashMap, so a reused
 * view shows the right arrow when rebound, and an entry disappears once its entity is no longer
 * strongly referenced. Each toggle updates the arrow and calls TeacherHourCallback.onHourChanged.
 * setMsg also shows an optional search header and rebuilds the detail children from vInfoList.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.component.TeacherHoursInfoView;
import com.veldato.kezhansas.listener.TeacherHourCallback;
import com.veldato.kezhansas.entityv2.PTeacherHourEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class TeacherHoursItemView extends BaseItemView<PTeacherHourEntity> implements View.OnClickListener {
	private PTeacherHourEntity hoursEntity;

	private RelativeLayout hoursLayout;
	private RelativeLayout searchLayout;
	private TextView nameView;
	private TextView timeView;
	private TextView courseNameView;
	private TextView classNumView;
	private TextView studentNumView;
	private TextView arrangeTotalView;
	private TextView hasClassView;
	private TextView notClassView;
	private ImageView infoIcon;
	private LinearLayout infoContainer;

	/**
	 * Mirrors the stored state of the entity currently bound; setMsg reloads it from
	 * EXPANDED_STATES.
	 */
	private boolean expanded = false;
	/**
	 * Static, so shared by every instance; keys are held weakly and lookups go through the
	 * entity's equals and hashCode.
	 */
	private static final Map<PTeacherHourEntity, Boolean> EXPANDED_STATES = new WeakHashMap<PTeacherHourEntity, Boolean>();

	private TextView searchName;
	private TextView searchStartTime;
	private TextView searchEndTime;

	private TeacherHourCallback listener;

	public TeacherHoursItemView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.itemview_teacher_hours, this, true);
		hoursLayout = (RelativeLayout) findViewById(R.id.rl_teacher_hours);
		hoursLayout.setOnClickListener(this);
		searchLayout = (RelativeLayout) findViewById(R.id.rl_searchTitle);
		searchName = (TextView) findViewById(R.id.search_name);
		searchStartTime = (TextView) findViewById(R.id.search_stime);
		searchEndTime = (TextView) findViewById(R.id.search_etime);
		nameView = (TextView) findViewById(R.id.txt_name);
		timeView = (TextView) findViewById(R.id.txt_time);
		courseNameView = (TextView) findViewById(R.id.txt_course_name);
		classNumView = (TextView) findViewById(R.id.txt_class_num);
		studentNumView = (TextView) findViewById(R.id.txt_student_num);
		arrangeTotalView = (TextView) findViewById(R.id.txt_arrange_course_total);
		hasClassView = (TextView) findViewById(R.id.txt_has_class);
		notClassView = (TextView) findViewById(R.id.txt_not_class);
		infoIcon = (ImageView) findViewById(R.id.iv_info);
		infoIcon.setOnClickListener(this);
		infoContainer = (LinearLayout) findViewById(R.id.ll_teacher_hours_info);
	}

	@Override
	public PTeacherHourEntity getMsg() {
		return this.hoursEntity;
	}

	@Override
	public void onClick(View v) {
		// The new state is stored before the listener is told; with no entity bound it only flips
		// locally and is neither stored nor reported.
		if(v == infoIcon || v == hoursLayout){
			expanded = !expanded;
			if(hoursEntity != null){
				EXPANDED_STATES.put(hoursEntity, expanded);
			}
			if(expanded){
				infoIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_green));
			}else{
				infoIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_grey));
			}
			if(null != listener && hoursEntity != null){
				listener.onHourChanged(hoursEntity, expanded);
			}
		}
	}

	/**
	 * Replaces any earlier listener; with null, toggles still update the arrow but notify nobody.
	 */
	public void setITeacherHoursItemClickListener(TeacherHourCallback listener){
		this.listener = listener;
	}

	@Override
	public void setMsg(PTeacherHourEntity msg) {
		this.hoursEntity = msg;
		// An entity never toggled has no entry, get returns null and Boolean.TRUE.equals(null) is
		// false, so it starts collapsed.
		expanded = Boolean.TRUE.equals(EXPANDED_STATES.get(msg));
		infoIcon.setBackgroundDrawable(getResources().getDrawable(expanded ? R.drawable.arrow_green : R.drawable.arrow_grey));
		// vIsShow controls the search header; its empty fields keep whatever text the reused view
		// already had.
		if(hoursEntity.vIsShow){
			searchLayout.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(this.hoursEntity.vName)){
				searchName.setText(hoursEntity.vName);
			}
			if(!TextUtils.isEmpty(this.hoursEntity.vSearchStime)){
				searchStartTime.setText(hoursEntity.vSearchStime);
			}
			if(!TextUtils.isEmpty(this.hoursEntity.vSearchEtime)){
				searchEndTime.setText(hoursEntity.vSearchEtime);
			}
		}else{
			searchLayout.setVisibility(View.GONE);
		}

		if(!TextUtils.isEmpty(this.hoursEntity.name)){
			nameView.setText(this.hoursEntity.name);
		}

		if(!TextUtils.isEmpty(this.hoursEntity.course)){
			courseNameView.setText(this.hoursEntity.course);
		}

		// A class_num of "0" hides the arrow, any other non-empty value shows it, and an empty
		// class_num leaves both the text and the arrow as they were.
		if(!TextUtils.isEmpty(this.hoursEntity.class_num)){
			classNumView.setText(getResources().getString(R.string.statistical_teacher_hours_ge, hoursEntity.class_num));
			if(TextUtils.equals(this.hoursEntity.class_num, "0")){
				infoIcon.setVisibility(GONE);
			}else{
				infoIcon.setVisibility(VISIBLE);
			}
		}

		if(!TextUtils.isEmpty(this.hoursEntity.stu_num)){
			studentNumView.setText(getResources().getString(R.string.statistical_teacher_hours_ge, hoursEntity.stu_num));
		}

		if(!TextUtils.isEmpty(this.hoursEntity.arrange)){
			arrangeTotalView.setText(getResources().getString(R.string.courseList_class_jie, hoursEntity.arrange));
		}

		if(!TextUtils.isEmpty(this.hoursEntity.finish)){
			hasClassView.setText(getResources().getString(R.string.courseList_class_jie, hoursEntity.finish));
		}

		if(!TextUtils.isEmpty(this.hoursEntity.remain)){
			notClassView.setText(getResources().getString(R.string.courseList_class_jie, hoursEntity.remain));
		}

		// Clearing first stops a reused row from stacking detail views from earlier binds.
		if(infoContainer != null && infoContainer.getChildCount() > 0){
			infoContainer.removeAllViews();
		}

		// One TeacherHoursInfoView per entry, each given the entry, pos and this view's current
		// top offset.
		if(null != this.hoursEntity.vInfoList && this.hoursEntity.vInfoList.size() > 0){
			for(int i=0; i<this.hoursEntity.vInfoList.size(); i++){
				TeacherHoursInfoView infoView = new TeacherHoursInfoView(getContext());
				infoView.setData(this.hoursEntity.vInfoList.get(i), pos,getTop());
				infoContainer.addView(infoView);
			}
		}
	}
}
