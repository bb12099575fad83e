/*
 * One clickable third-level category label: setMsg shows the PCate3Entity name, and a tap on the
 * label hands that same entity to the Cate2Adapter listener's onCate3Selected.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.Cate2Adapter;
import com.veldato.kezhansas.entity.PCate3Entity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class CourseCatItemView extends BaseItemView<PCate3Entity> implements View.OnClickListener {

	private PCate3Entity msg;
    private TextView nameView;
	private Cate2Adapter itemClickListener;

	public CourseCatItemView(Context context) {
		super(context);
	}

	@Override
	public void initView() {

		LayoutInflater mInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.course_cat_itemview, this, true);
        nameView = (TextView)findViewById(R.id.txtItem);
		nameView.setOnClickListener(this);
	}

	@Override
	public PCate3Entity getMsg() {
		return msg;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens while no listener is set; a tap before setMsg would pass null.
		if(itemClickListener != null && v == nameView) {
			itemClickListener.onCate3Selected(msg);
		}
	}

	public void setItemClickListener(Cate2Adapter listener) {
		this.itemClickListener = listener;
	}

	@Override
	public void setMsg(PCate3Entity msg) {
		this.msg = msg;
		// nameView comes from initView, so setMsg must run after it; a null name leaves the label
		// blank.
		nameView.setText(this.msg.name);
	}

}
