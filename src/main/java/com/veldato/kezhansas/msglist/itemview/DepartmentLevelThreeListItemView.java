/*
 * Shows a third-level department row: setMsg writes the entity's name and num into the two text
 * views that initView looked up, with no click handling.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entity.PDepartmentLevelThreeEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class DepartmentLevelThreeListItemView extends BaseItemView<PDepartmentLevelThreeEntity> {

	private PDepartmentLevelThreeEntity msg;
	private TextView nameView;
	private TextView numView;

	public DepartmentLevelThreeListItemView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		LayoutInflater mInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.department_level_three_list_item_view, this, true);

		nameView = (TextView) findViewById(R.id.txt_department_name);
		numView = (TextView) findViewById(R.id.txt_departmnet_num);
	}

	@Override
	public PDepartmentLevelThreeEntity getMsg() {
		return msg;
	}

	@Override
	public void setMsg(PDepartmentLevelThreeEntity msg) {
		this.msg = msg;

		// Both values are written as given; initView must have run first, since the views are null
		// until then.
		nameView.setText(this.msg.name);
		numView.setText(this.msg.num);
	}
}
