/*
 * Renders one system message row showing title and time, greys both once the message's status is
 * positive, and reports taps on the row area to an ObjectAdapter through onObject. initView
 * inflates itemview_sysmsg_layout and caches the views that setMsg later fills, so it must run
 * before any bind.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.ObjectAdapter;
import com.veldato.kezhansas.entityv2.PMsgItemEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class SysMsgItemView extends BaseItemView<PMsgItemEntity> implements View.OnClickListener {
	private PMsgItemEntity msgEntity;
	private RelativeLayout areaLayout;
	private TextView tipsView;
	private TextView titleView;
	private TextView timeView;

	private ObjectAdapter listener;

	/**
	 * Resolved once per instance after the superclass constructor returns, then reused on every
	 * bind.
	 */
	private int normalColor = getResources().getColor(R.color.common_font_black);
	private int readColor = getResources().getColor(R.color.common_font_grey_98);

	public SysMsgItemView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.itemview_sysmsg_layout, this, true);
		tipsView = (TextView) findViewById(R.id.txt_tips);
		areaLayout = (RelativeLayout) findViewById(R.id.rela_area);
		areaLayout.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.txt_title);
		timeView = (TextView) findViewById(R.id.txt_time);
	}

	@Override
	public PMsgItemEntity getMsg() {
		return this.msgEntity;
	}

	@Override
	public void onClick(View v) {
		// Only taps on the area layout are forwarded, and nothing is sent while no listener is
		// set.
		if (v == areaLayout) {
			if (null != listener) {
				listener.onObject(msgEntity);
			}
		}
	}

	public void setIItemListener(ObjectAdapter listener) {
		this.listener = listener;
	}

	@Override
	public void setMsg(PMsgItemEntity msg) {
		this.msgEntity = msg;
		// The tips view is hidden on every bind, so nothing here ever shows it.
		tipsView.setVisibility(View.GONE);

		String title = this.msgEntity.title;
		if(!TextUtils.isEmpty(title)){
			this.titleView.setText(title);
		}else{
			this.titleView.setText("");
		}

		String time = this.msgEntity.time;
		if(!TextUtils.isEmpty(time)){
			this.timeView.setText(time);
		}else{
			this.timeView.setText("");
		}

		// Any positive status uses the read grey, for example status 1; zero or negative keeps the
		// normal black.
		if (this.msgEntity.status > 0) {
			titleView.setTextColor(readColor);
			timeView.setTextColor(readColor);
		} else {
			titleView.setTextColor(normalColor);
			timeView.setTextColor(normalColor);
		}
	}
}
