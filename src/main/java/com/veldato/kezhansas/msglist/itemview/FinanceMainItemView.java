/*
 * Shows one finance summary row: a period icon and a label chosen from vType, the vTime text, and
 * income and expense amounts formatted by StrUtils.formatTwoDecimals. The two private lookups
 * handle the same type codes 1, 2 and 3, so the icon and the label always match.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entity.PFinDateItemEntity;
import com.veldato.kezhansas.util.StrUtils;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class FinanceMainItemView extends BaseItemView<PFinDateItemEntity>{

	private PFinDateItemEntity msg;
	private ImageView iconView;
	private TextView flagText;
	private TextView dateText;
	private TextView inText;
	private TextView outText;
	
	public FinanceMainItemView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.itemview_financemain_layout, this, true);
		
		iconView = (ImageView)findViewById(R.id.img_icon);
		flagText = (TextView)findViewById(R.id.txt_flag);
		dateText = (TextView)findViewById(R.id.txt_date);
		inText = (TextView)findViewById(R.id.txt_in);
		outText = (TextView)findViewById(R.id.txt_out);
		
	}
	@Override
	public PFinDateItemEntity getMsg() {
		return msg;
	}

	@Override
	public void setMsg(PFinDateItemEntity msg) {
		this.msg = msg;
		int vType = msg.vType;
		Drawable icon = getTypeIcon(vType);
		// For a vType other than 1, 2 or 3 the icon is null, which clears the background, and the
		// label below is empty.
		iconView.setBackgroundDrawable(icon);
		
		String flag = getTypeLabel(vType);
		flagText.setText(flag);
		
		String vTime = msg.vTime;
		dateText.setText(vTime);
		
		// Each amount is turned into a string by concatenation because formatTwoDecimals takes a
		// string.
		String vIn = "" + msg.in;
		vIn = StrUtils.formatTwoDecimals(vIn);
		inText.setText(vIn);
		
		String vOut = "" + msg.out;
		vOut = StrUtils.formatTwoDecimals(vOut);
		outText.setText(vOut);
	}
	
	/**
	 * Maps 1 to 本年 (this year), 2 to 本月 (this month) and 3 to 本周 (this week); any other value
	 * gives an empty string.
	 */
	private String getTypeLabel(int type) {
		String flag = "";
		switch (type) {
		case 1:
			flag = "本年";
			break;
		case 2:
			flag = "本月";
			break;
		case 3:
			flag = "本周";
			break;
		default:
			break;
		}
		
		return flag;
	}
	
	/**
	 * Uses the same codes to pick the year, month or week drawable; any other code returns null.
	 */
	private Drawable getTypeIcon(int type) {
		Drawable icon = null;
		switch (type) {
		case 1:
			icon = getContext().getResources().getDrawable(R.drawable.fin_main_img_year);
			break;
		case 2:
			icon = getContext().getResources().getDrawable(R.drawable.fin_main_img_month);
			break;
		case 3:
			icon = getContext().getResources().getDrawable(R.drawable.fin_main_img_week);
			break;
		default:
			break;
		}
		
		return icon;
	}

}
