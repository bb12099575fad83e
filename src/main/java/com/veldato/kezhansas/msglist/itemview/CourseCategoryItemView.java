/*
 * Shows a course category row with a name and a check box mirroring the entity's isChecked flag;
 * it only displays, since onClick is empty and no view registers this class as its listener.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.CourseCategoryEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class CourseCategoryItemView extends BaseItemView<CourseCategoryEntity> implements View.OnClickListener {

	private CourseCategoryEntity msg;
    private TextView nameView;
	private CheckBox checkBox;

	public CourseCategoryItemView(Context context) {
		super(context);
	}

	public CourseCategoryItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CourseCategoryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void initView() {
		// With a root given, View.inflate attaches the layout to this view and returns that root,
		// so lookups through view or through this find the same widgets.
		View view = View.inflate(getContext(),R.layout.item_work_time,this);
        nameView = (TextView)view.findViewById(R.id.tv_name);
		checkBox = (CheckBox) findViewById(R.id.cb_is_checked);
	}

	@Override
	public CourseCategoryEntity getMsg() {
		return msg;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void setMsg(CourseCategoryEntity msg) {
		this.msg = msg;
		// Concatenating with "" turns a null name into the text "null" rather than an empty label.
		nameView.setText(this.msg.name + "");
		// The checked state only flows from the entity to the box; toggling the box is not written
		// back to msg here.
		checkBox.setChecked(this.msg.isChecked);
	}
}
