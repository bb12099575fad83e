/*
 * Shows a month header row for the system message list, built from a PMsgItemEntity's year and
 * month joined by a hyphen.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PMsgItemEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class SysMsgItemViewTime extends BaseItemView<PMsgItemEntity> {
	private PMsgItemEntity msgEntity;
	private TextView timeView;

	public SysMsgItemViewTime(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.itemview_sysmsg_time_layout, this, true);
		timeView = (TextView) findViewById(R.id.txt_time);
	}

	@Override
	public PMsgItemEntity getMsg() {
		return this.msgEntity;
	}

	@Override
	public void setMsg(PMsgItemEntity msg) {
		this.msgEntity = msg;
		// The two fields are concatenated as they are, with no padding or formatting applied.
		String time = this.msgEntity.year + "-" + msgEntity.month;
		this.timeView.setText(time);
	}
}
