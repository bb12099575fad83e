/*
 * Renders one job as a single name label. initView inflates the layout and finds the label, and
 * setMsg stores the entity and writes its name.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entity.PJobEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class JobItemView extends BaseItemView<PJobEntity> {

	private PJobEntity msg;

	private TextView   nameText;

	public JobItemView(Context context){
		super(context);
	}

	@Override
	public void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.job_item_view, this, true);
		nameText = (TextView) findViewById(R.id.txt_name);
	}

	@Override
	public PJobEntity getMsg() {
		return msg;
	}

	@Override
	public void setMsg(PJobEntity object) {
		msg = object;

		// An empty or null name skips the write, so the label keeps whatever text it held before
		// this bind.
		String name = msg.name;
		if(!TextUtils.isEmpty(name)){
			nameText.setText(name);
		}
	}
}
