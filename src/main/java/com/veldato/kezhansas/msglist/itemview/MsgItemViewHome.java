/*
 * Fills a home-screen list row with its title and shows a header tip and divider line only for the
 * entry flagged vIsFirst. The arrow icon is hidden on every bind.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PHomeItemEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * 首页 itemview
 */
public class MsgItemViewHome extends BaseItemView<PHomeItemEntity> {

	private TextView firstTips;
	private View firstLine;
	private ImageView icon;
	private TextView titleText;

	private ImageView arrowIcon;

	private PHomeItemEntity homeEntity;
	
	public MsgItemViewHome(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.itemview_home_layout, this, true);
		arrowIcon = (ImageView) findViewById(R.id.img_arrow);
		firstTips = (TextView) findViewById(R.id.first_tips);
		firstLine = (View) findViewById(R.id.first_viewline);
		icon = (ImageView) findViewById(R.id.img_icon);
		titleText = (TextView) findViewById(R.id.txt_title);
	}

	@Override
	public PHomeItemEntity getMsg() {
		return homeEntity;
	}

	@Override
	public void setMsg(PHomeItemEntity msg) {
		homeEntity = msg;
		// GONE removes the header and divider from layout entirely, so rows other than the first
		// take no space for them.
		if(homeEntity.vIsFirst){
			firstTips.setVisibility(View.VISIBLE);
			firstLine.setVisibility(View.VISIBLE);
		}else{
			firstTips.setVisibility(View.GONE);
			firstLine.setVisibility(View.GONE);
		}
		String titleStr = homeEntity.title;
		// An empty title leaves the previous text in the view.
		if (!TextUtils.isEmpty(titleStr)) {
			titleText.setText(titleStr);
		}
		// Hidden unconditionally, whatever the entity holds.
		arrowIcon.setVisibility(GONE);
	}

}
