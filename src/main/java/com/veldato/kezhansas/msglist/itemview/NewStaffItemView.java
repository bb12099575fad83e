/*
 * Binds a staff record to a row showing name, phone and an admin label, and reports taps on the
 * row to a StaffCallback. The callback is set through setIStaffItemListener; taps before that are
 * ignored.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PStaffEntity;
import com.veldato.kezhansas.listener.StaffCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * 员工管理 新增员工 ItemView
 */
public class NewStaffItemView extends BaseItemView<PStaffEntity> implements View.OnClickListener {
	private RelativeLayout itemLayout;
	private TextView nameText;
	private TextView phoneText;
	private TextView adminText;

	private PStaffEntity staffEntity;
	private StaffCallback listener;

	public NewStaffItemView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.new_staff_item, this, true);

		itemLayout = (RelativeLayout) findViewById(R.id.rl_new_staff_item);
		// The click handler sits on the inflated inner layout, not on this view, which is why
		// onClick compares against itemLayout.
		itemLayout.setOnClickListener(this);

		nameText = (TextView) findViewById(R.id.staff_name);
		phoneText = (TextView) findViewById(R.id.staff_phone);
		adminText = (TextView) findViewById(R.id.staff_admin);
	}

	@Override
	public PStaffEntity getMsg() {
		return staffEntity;
	}

	@Override
	public void setMsg(PStaffEntity msg) {
		staffEntity = msg;

		String userName = staffEntity.name;
		if (!TextUtils.isEmpty(userName)) {
			nameText.setText(userName);
		}

		String phone = staffEntity.phone;
		if (!TextUtils.isEmpty(phone)) {
			phoneText.setText(phone);
		}

		int isAdmin = staffEntity.type;

		// Only type 1 shows the label; INVISIBLE keeps its space so the row does not reflow.
		if (1 == isAdmin) {
			// 是管理员
			adminText.setVisibility(VISIBLE);
		} else {
			adminText.setVisibility(INVISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		if (null == listener)
			return;

		if (view == itemLayout) {
			// Reports whichever entity the last setMsg bound.
			listener.onStaffSelected(staffEntity);
		}
	}

	public void setIStaffItemListener(StaffCallback listener) {
		this.listener = listener;
	}
}
