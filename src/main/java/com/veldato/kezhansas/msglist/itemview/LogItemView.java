/*
 * Shows one log entry as its URL and a formatted time. initView finds the two labels, and setMsg
 * fills them from the entity.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.veldato.common.entity.LogEntity;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.util.StrUtils;

public class LogItemView extends BaseItemView<LogEntity> {

	private LogEntity msg;

	private TextView urlText;

	private TextView timeText;

	public LogItemView(Context context){
		super(context);
	}

	@Override
	public void initView(){
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.itemview_log, this, true);

		urlText = (TextView) findViewById(R.id.txt_url);
		timeText = (TextView) findViewById(R.id.txt_time);
	}

	@Override
	public LogEntity getMsg() {
		return msg;
	}

	@Override
	public void setMsg(LogEntity object) {
		msg = object;

		// The URL is written without an empty check, so each bind replaces the label's text.
		String url = msg.url;
		urlText.setText(url);

		// The time is converted with Long.valueOf, and the result of StrUtils.formatHms is shown
		// as is.
		String time = StrUtils.formatHms(Long.valueOf(msg.time));
		timeText.setText(time);
	}
}
