/*
 * Binds one not-yet-listed course into a card: logo, name, a class-length line picked by
 * class_type, total tuition, audit and shelf icons, and a bottom bar with delete and a second
 * button whose label depends on those statuses. Taps on the two buttons go with the bound entity
 * to the CourseCallback set through setClickListner.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldato.common.pic.PicListViewManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.component.CircleImageView;
import com.veldato.kezhansas.listener.CourseCallback;
import com.veldato.kezhansas.entityv2.PCourseEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * 课程列表 - 未上架.
 */
public class CourseNotOnItemView extends BaseItemView<PCourseEntity> implements View.OnClickListener {

	private PCourseEntity msg;

	private ImageView logoView;
	private TextView nameView;
	private TextView classHourView; //每节课
	private TextView tuitionView; //每月学费

	private LinearLayout bottomLayout;
	private TextView deleteView; //删除
	private TextView leftOptionView; //左侧按钮根据审核状态分别编辑或者上下架

	private CircleImageView avatarView; //圆形背景底
	private ImageView onStateView;  //上架状态图标
	private ImageView statusView; //审核状态


	private CourseCallback courseCallback;

	public CourseNotOnItemView(Context context) {
		super(context);
	}

	@Override
	public void initView() {

		LayoutInflater mInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.course_not_on_item, this, true);

		logoView = (ImageView) findViewById(R.id.img_logo);
		nameView = (TextView) findViewById(R.id.txt_name);
		classHourView = (TextView) findViewById(R.id.class_hour);
		tuitionView = (TextView) findViewById(R.id.txt_tuition);

		leftOptionView = (TextView) findViewById(R.id.txt_left_option);
		leftOptionView.setOnClickListener(this);

		deleteView = (TextView) findViewById(R.id.txt_del);
		deleteView.setOnClickListener(this);

		bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);

		avatarView = (CircleImageView) findViewById(R.id.img);
		statusView = (ImageView) findViewById(R.id.img_status);
		onStateView = (ImageView) findViewById(R.id.img_onState);
	}

	@Override
	public PCourseEntity getMsg() {
		return msg;
	}

	@Override
	public void onClick(View view) {

		if(courseCallback != null) {
			// Delete maps to onCourseSelected and the left button to onCourseChanged; the listener
			// gets no label, so it must tell edit from shelf toggle by the entity's statuses.
			if(view == deleteView) {//删除
				courseCallback.onCourseSelected(msg);
			} else if(view == leftOptionView) {//左侧的按钮
				courseCallback.onCourseChanged(msg);
			}
		}
	}

	public void setClickListner(CourseCallback listener) {
		this.courseCallback = listener;
	}

	@Override
	public void setMsg(PCourseEntity msg) {
		this.msg = msg;

		final String logo = this.msg.logo;
		if(!TextUtils.isEmpty(logo)) {
			PicListViewManager.getInstance().displayWithType(logoView, logo, tag, 10);
		} else {
			logoView.setImageResource(R.drawable.icon_course_img);
		}

		nameView.setText(msg.name);

		// class_type 0 to 5 each picks a unit string that formats class_period; any other value
		// keeps this empty string and clears the line. Example: class_type 4 with class_period 2
		// formats courseList_class_week with 2.
		String class_hour = "";
		if(msg.class_type == 0) {
			class_hour = getResources().getString(R.string.courseList_class_day, msg.class_period); 
		} else if(msg.class_type == 1) {
			class_hour = getResources().getString(R.string.courseList_class_jie, msg.class_period);
		} else if(msg.class_type == 2) {
			class_hour = getResources().getString(R.string.courseList_class_minute, msg.class_period);
		} else if(msg.class_type == 3) {
			class_hour = getResources().getString(R.string.courseList_class_hour, msg.class_period);
		} else if(msg.class_type == 4) {
			class_hour = getResources().getString(R.string.courseList_class_week, msg.class_period);
		} else if(msg.class_type == 5) {
			class_hour = getResources().getString(R.string.courseList_class_month, msg.class_period);
		}

		classHourView.setText(class_hour);

		String tuition = getResources().getString(R.string.courseList_tuition_total, msg.tuition);
		tuitionView.setText(tuition);

		int audit_status = msg.audit_status; //审核状态
		int shelf_status = msg.shelf_status; //上下架状态

		// Reset first so that only audit_status 2 hides the bar; otherwise a view rebound from an
		// in-review course would stay without buttons.
		bottomLayout.setVisibility(View.VISIBLE);

		// Statuses other than 4, 0 and 2 change neither icon nor the left label, so those keep
		// what the view last showed.
		if(audit_status == 4) {
			statusView.setBackgroundDrawable(getResources().getDrawable(R.drawable.course_status_wtg));
			// Passing null removes any shelf icon left from an earlier bind.
			onStateView.setBackgroundDrawable(null);
			leftOptionView.setText(getResources().getString(R.string.courseList_edit));
		} else if(audit_status == 0) {
			statusView.setBackgroundDrawable(getResources().getDrawable(R.drawable.course_status_ytg));

			// Under audit_status 0, a shelf_status other than 0 or 1 leaves onStateView and the
			// left label unchanged.
			if(shelf_status == 0) {
				onStateView.setBackgroundDrawable(getResources().getDrawable(R.drawable.course_status_sh));
				leftOptionView.setText(getResources().getString(R.string.courseList_off));
			} else if(shelf_status == 1) {
				onStateView.setBackgroundDrawable(getResources().getDrawable(R.drawable.course_status_wtg));
				leftOptionView.setText(getResources().getString(R.string.courseList_on));
			}

		} else if(audit_status == 2) { //审核中
			bottomLayout.setVisibility(View.GONE);
			statusView.setBackgroundDrawable(getResources().getDrawable(R.drawable.course_status_sh));
			onStateView.setBackgroundDrawable(null);
		}

		// Set on every bind, independent of the course data.
		avatarView.setImageResource(R.drawable.course_list_dot);

	}
}
