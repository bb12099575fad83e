/*
 * Renders one booking record from group statistics. initView inflates the row and keeps six
 * TextViews. setMsg fills them with the person's name, phone, reformatted submit time, campus
 * name, course name and status label, and colors the label by the numeric status. A
 * GroupStatisticsCallback can be stored through setIGroupStatisticalListener.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.HGroupStatisticalDetailInfo;
import com.veldato.kezhansas.listener.GroupStatisticsCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.util.TimeUtils;

/**
 * Function: 报名消息列表
 *
 */
public class BookingStatisticalItemView extends BaseItemView<HGroupStatisticalDetailInfo> implements View.OnClickListener{
	private String className = getClass().getSimpleName();
	private HGroupStatisticalDetailInfo statistical;
	private GroupStatisticsCallback listener;

	//用户名
	private TextView userNameView;
	//电话
	private TextView userPhoneView;
	//提交时间
	private TextView submitTimeView;
	//校区名称
	private TextView schoolNameView;
	//预约课程 或 团购商品
	private TextView courseNameView;
	//状态
	private TextView  statusView;

	public BookingStatisticalItemView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_booking_statistical, this, true);

        userNameView = (TextView)findViewById(R.id.tv_user_name);
        userPhoneView = (TextView)findViewById(R.id.tv_user_phone);
        submitTimeView = (TextView)findViewById(R.id.tv_submit_time);
        schoolNameView = (TextView)findViewById(R.id.tv_agency_name);
        courseNameView = (TextView)findViewById(R.id.tv_course_name);
        statusView = (TextView)findViewById(R.id.tv_status_name);
	}

	@Override
	public HGroupStatisticalDetailInfo getMsg() {
		return statistical;
	}

	@Override
	public void setMsg(HGroupStatisticalDetailInfo t) {
		statistical = t;

		// These fields go straight to setText, so a null value shows as empty text.
		userNameView.setText(statistical.name);
		userPhoneView.setText(statistical.phone);
		// submit_time goes through TimeUtils twice: it is parsed to milliseconds, then formatted
		// back with formatDay for display.
		submitTimeView.setText(TimeUtils.formatDay(TimeUtils.parseDayMillis(statistical.submit_time)));
		schoolNameView.setText(statistical.school_name);
		courseNameView.setText(statistical.course_name);

		// Only status 1 gets the app_color resource. Every other code, including 0 or any unknown
		// value, is drawn with color_999999.
		if(statistical.status == 1){
			statusView.setTextColor(getResources().getColor(R.color.app_color));
		}else{
			statusView.setTextColor(getResources().getColor(R.color.color_999999));
		}
		// The label text comes from status_name, not from the numeric status, so the text and its
		// color are taken from two separate fields.
		statusView.setText(statistical.status_name);
	}

	public void setIGroupStatisticalListener(GroupStatisticsCallback i){
		this.listener = i;
	}

	@Override
	public void onClick(View v) {
	}

}
