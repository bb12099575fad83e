/*
 * First-level permission row: it shows the permission's name and, below it, a non-scrolling list
 * of its second-level permissions taken from _child. Each setMsg builds a fresh RoleLev2Adapter
 * over that child list or clears the list when there are none.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.RoleLev2Adapter;
import com.veldato.kezhansas.component.NoScrollListView;
import com.veldato.kezhansas.entityv2.PRoleDetailPermissionEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

import java.util.ArrayList;

/**
 * com.veldato.kezhansas.msglist.itemview.RolePerLev1ItemView
 * 
 */
public class RolePerLev1ItemView extends BaseItemView<PRoleDetailPermissionEntity> {

	private PRoleDetailPermissionEntity msg;
	private RoleLev2Adapter adapter;
	private TextView nameText; // 名称
	private NoScrollListView permissionList;

	public RolePerLev1ItemView(Context context) {
		super(context);
	}

	@Override
	public void initView() {

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.item_role_permission_lev1, this, true);

		nameText = (TextView) findViewById(R.id.txtPermissonLev1Name);
		permissionList = (NoScrollListView) findViewById(R.id.mListView);
	}

	@Override
	public PRoleDetailPermissionEntity getMsg() {
		return msg;
	}

	@Override
	public void setMsg(PRoleDetailPermissionEntity msg) {
		this.msg = msg;

		String name = msg.name;
		// An empty name keeps the text already shown, so a reused row can show the previous
		// entry's name.
		if (!TextUtils.isEmpty(name)) {
			nameText.setText(name);
		}
		
		ArrayList<PRoleDetailPermissionEntity> listChildren = msg._child;
		
		// Only logs the child count; the display is handled below.
		if(listChildren != null && listChildren.size() > 0){
			Log.e("dnd", "一级item下权限：" + listChildren.size());
		}
		
		// The child list gets a new adapter only when there is at least one child. With no
		// children, the list's adapter is cleared.
		if (listChildren != null && listChildren.size() > 0) {
			adapter = new RoleLev2Adapter(listChildren);
			adapter.setFooterMode(11);
			permissionList.setAdapter(adapter);
		} else {
			adapter = null;
			// Clearing the adapter keeps a reused row from still listing the previous entry's
			// children.
			permissionList.setAdapter(null);
		}
	}
}
