/*
 * Renders one business entry as a name label. initView inflates the layout and finds the label,
 * and setMsg writes the entity's name into it.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PKZBizEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class KZBizItemView extends BaseItemView<PKZBizEntity> {

	private PKZBizEntity msg;

	private TextView nameText;

	public KZBizItemView(Context context){
		super(context);
	}

	@Override
	public void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.itemview_kzbiz_layout, this, true);

		nameText = (TextView) findViewById(R.id.txt_name);
	}

	@Override
	public PKZBizEntity getMsg() {
		return msg;
	}

	@Override
	public void setMsg(PKZBizEntity object) {
		msg = object;

		// The else branch blanks the label for an empty or null name, so a reused row does not
		// show the previous entry's name.
		String name = msg.name;
		if(!TextUtils.isEmpty(name)){
			nameText.setText(name);
		}else {
			nameText.setText("");
		}
	}
}
