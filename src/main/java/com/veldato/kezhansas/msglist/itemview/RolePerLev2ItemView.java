/*
 * Second-level permission row showing a permission's name and, in brackets, the names of its
 * children joined by "、".
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PRoleDetailPermissionEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

import java.util.ArrayList;

/**
 * com.veldato.kezhansas.msglist.itemview.RolePerLev2ItemView
 * 
 */
public class RolePerLev2ItemView extends BaseItemView<PRoleDetailPermissionEntity> {

	private PRoleDetailPermissionEntity msg;

	private TextView nameText; // 名称
	private TextView descText ; //描述

	public RolePerLev2ItemView(Context context) {
		super(context);
	}

	/**
	 * 拼接children下的名字，以“、”分隔。
	 */
	private String joinChildNames(PRoleDetailPermissionEntity info){
		StringBuilder sb = new StringBuilder();
		// Null or empty child lists give an empty string.
		if(info._child != null && info._child.size() > 0){
			ArrayList<PRoleDetailPermissionEntity> listChild = info._child;
			for(int i = 0; i < listChild.size(); i ++){
				String childName = listChild.get(i).name;
				if(!TextUtils.isEmpty(childName)){
					// Empty names are skipped and the separator goes only between kept names, so
					// children "A", "", "B" give "A、B".
					if(sb.length() > 0){
						sb.append("、");
					}
					sb.append(childName);
				}
			}
		}

		return sb.toString();
	}

	@Override
	public void initView() {

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.item_role_permission_lev2, this, true);

		nameText = (TextView) findViewById(R.id.txtName);
		descText = (TextView) findViewById(R.id.txtDesc);
	}

	@Override
	public PRoleDetailPermissionEntity getMsg() {
		return msg;
	}

	@Override
	public void setMsg(PRoleDetailPermissionEntity msg) {
		this.msg = msg;

		String name = msg.name;
		// An empty name leaves the earlier text in the name view.
		if (!TextUtils.isEmpty(name)) {
			nameText.setText(name);
		}
		
		String desc = "";
		
		// The brackets make desc non-empty every time, so the check below always passes; with no
		// named children the text is "（）".
		desc = "（" + joinChildNames(msg) + "）";
		
		if (!TextUtils.isEmpty(desc)) {
			descText.setText(desc);
		}
	}
}
