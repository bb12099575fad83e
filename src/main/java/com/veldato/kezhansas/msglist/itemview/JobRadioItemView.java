/*
 * Shows one job as a selectable radio row. initView inflates the layout, makes the info block a
 * click target and finds the title, radio image and edit field. setMsg paints the radio from the
 * entity's vIsSelect flag and sets the title. A tap on the info block hands the bound entity to
 * the JobCallback given through setStaffJobItemClickListener.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entity.PJobEntity;
import com.veldato.kezhansas.listener.JobCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class JobRadioItemView extends BaseItemView<PJobEntity> implements View.OnClickListener {

	private PJobEntity   msg;

	/**
	 * Both drawables are static, so every row shares the instances loaded by the first row
	 * constructed.
	 */
	private static Drawable normalDrawable;
	private static Drawable pressedDrawable;
	private        RelativeLayout  jobInfoLayout;
	private TextView    titleText;
	private ImageView   radioBtn;
	private EditText    editText;

	private JobCallback listener;

	public JobRadioItemView(Context context){
		super(context);
		loadDrawables();
	}

	/**
	 * Each drawable is loaded only while its static slot is still null, so later rows reuse the
	 * loaded images.
	 */
	private void loadDrawables(){
		if(normalDrawable == null){
			normalDrawable = getResources().getDrawable(R.drawable.radio_btn_nor);
		}

		if(pressedDrawable == null){
			pressedDrawable = getResources().getDrawable(R.drawable.radio_btn_press);
		}
	}

	@Override
	public void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.radio_job_itemview_layout, this, true);

		titleText = (TextView) findViewById(R.id.txt_title);
		radioBtn = (ImageView) findViewById(R.id.radio_btn);
		radioBtn = (ImageView) findViewById(R.id.radio_btn);

		jobInfoLayout = (RelativeLayout) findViewById(R.id.rl_job_info);
		jobInfoLayout.setOnClickListener(this);

		editText = (EditText) findViewById(R.id.edit_txt);
	}

	@Override
	public PJobEntity getMsg() {
		return msg;
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored until a listener is set; the callback gets whatever entity setMsg last
		// stored, or null if no bind has happened yet.
		if(v == jobInfoLayout && listener!=null){
			listener.onJobSelected(msg);
		}
	}

	@Override
	public void setMsg(PJobEntity object) {

		msg = object;

		// Both branches set a background, so a reused row always shows the current flag: pressed
		// when selected, normal otherwise.
		if(msg.vIsSelect){
			radioBtn.setBackgroundDrawable(pressedDrawable);
		}else {
			radioBtn.setBackgroundDrawable(normalDrawable);
		}

		String name = msg.name;
		if(!TextUtils.isEmpty(name)){
			titleText.setText(name);
		}

	}

	public void setStaffJobItemClickListener(JobCallback listener){
		this.listener = listener;
	}
}
