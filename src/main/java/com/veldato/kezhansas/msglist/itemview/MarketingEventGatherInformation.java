/*
 * Shows one record gathered by a marketing event: creation time, name, phone and the staff member
 * it came from. initView finds the four labels, and setMsg copies each non-empty entity string
 * into its label.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PMarketingEventGatherInformationEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 *
 * 活动收集的信息
 */
public class MarketingEventGatherInformation extends BaseItemView<PMarketingEventGatherInformationEntity> {

	/**
	 * Held so getMsg can return the bound record; it is null before the first setMsg.
	 */
	private PMarketingEventGatherInformationEntity msg;

	private TextView gatherTimeText;

	private TextView useNameText;

	private TextView usePhoneText;

	private TextView staffSourceText;

	public MarketingEventGatherInformation(Context context) {
		super(context);
	}

	@Override
	public void initView(){
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.item_marketing_event_gather_infomation, this, true);

		gatherTimeText = (TextView) findViewById(R.id.txt_gather_time);
		useNameText = (TextView) findViewById(R.id.txt_use_name);
		usePhoneText = (TextView) findViewById(R.id.txt_use_phone);
		staffSourceText = (TextView) findViewById(R.id.txt_staff_source);
	}

	@Override
	public PMarketingEventGatherInformationEntity getMsg() {
		return msg;
	}

	@Override
	public void setMsg(PMarketingEventGatherInformationEntity object) {
		msg = object;

		// All four fields are guarded the same way: an empty or null value skips the write, so
		// that label keeps its text from any earlier bind of this view.
		if(!TextUtils.isEmpty(msg.ctime)){
			gatherTimeText.setText(msg.ctime);
		}

		if(!TextUtils.isEmpty(msg.name)){
			useNameText.setText(msg.name);
		}

		if(!TextUtils.isEmpty(msg.phone)){
			usePhoneText.setText(msg.phone);
		}

		if(!TextUtils.isEmpty(msg.uname)){
			staffSourceText.setText(msg.uname);
		}
	}
}
