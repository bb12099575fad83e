/*
 * List row showing one staff role's name. A click on the info area hands the bound entity to the
 * StaffRoleCallback.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.StaffRoleCallback;
import com.veldato.kezhansas.entityv2.PStaffDetailRoleEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class RoleItemView extends BaseItemView<PStaffDetailRoleEntity> implements View.OnClickListener {

	private PStaffDetailRoleEntity msg;
	private TextView nameText;
	private StaffRoleCallback roleListener;
	private LinearLayout infoLayout;

	public RoleItemView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.role_itemview_layout, this, true);
		nameText = (TextView) view.findViewById(R.id.txt_role_name);
		// Inflating with attachToRoot true returns this view, so looking up from view or from this
		// finds the same children.
		infoLayout = (LinearLayout) findViewById(R.id.ll_role_info);
		infoLayout.setOnClickListener(this);
	}

	@Override
	public PStaffDetailRoleEntity getMsg() {
		return msg;
	}

	@Override
	public void onClick(View v) {
		// Without a listener, clicks are ignored.
		if (roleListener == null) {
			return;
		}

		if (v == infoLayout) {
			roleListener.onStaffRoleSelected(msg);
		}
	}

	public void setIRoleItemListener(StaffRoleCallback lis) {
		roleListener = lis;
	}

	@Override
	public void setMsg(PStaffDetailRoleEntity msg) {
		this.msg = msg;
		String roleName = this.msg.name;
		// An empty name leaves the earlier text in place, so a reused row can still show the
		// previous role's name.
		if (!TextUtils.isEmpty(roleName)) {
			nameText.setText(roleName);
		}
	}
}
