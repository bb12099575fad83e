/*
 * Shows one entry of the student type list in the dialog_select_student_type_item layout, writing
 * the type's name and marking the selected entry with a green name and a visible check icon, while
 * unselected entries get black text and a hidden icon.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PStudentType;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class StudentTypeItemView extends BaseItemView<PStudentType> {
	private PStudentType typeEntity;

	private TextView nameView;
	private ImageView selectIcon;

	public StudentTypeItemView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.dialog_select_student_type_item, this, true);
		nameView = (TextView) findViewById(R.id.txt_name);
		selectIcon = (ImageView) findViewById(R.id.img_select);
	}

	@Override
	public PStudentType getMsg() {
		return typeEntity;
	}

	@Override
	public void setMsg(PStudentType msg) {
		this.typeEntity = msg;
		String name = typeEntity.name;
		boolean isSelect = typeEntity.isSelect;
		// An empty name leaves the previous text in place.
		if (!TextUtils.isEmpty(name)) {
			nameView.setText(name);
		}
		if (isSelect) {
			nameView.setTextColor(getResources().getColor(R.color.common_txt_font_green_v2));
			selectIcon.setVisibility(VISIBLE);
		} else {
			nameView.setTextColor(getResources().getColor(R.color.common_black));
			// INVISIBLE rather than GONE keeps the icon's space, so selected and unselected rows
			// stay aligned.
			selectIcon.setVisibility(INVISIBLE);
		}

	}
}
