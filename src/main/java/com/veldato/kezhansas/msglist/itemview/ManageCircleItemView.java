/*
 * Shows one managed circle as its name and its leader's name, with a divider view below. initView
 * finds the two labels and the divider. setMsg fills the labels from the entity and sets the
 * divider from the row position pos, which comes from BaseItemView.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.HManageCircleInfo;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * 管理阵地
 */
public class ManageCircleItemView extends BaseItemView<HManageCircleInfo> {

	private HManageCircleInfo            msg;
	private TextView                     circleNameText;
	private TextView                     leaderNameText;
	private View                         divider;

	public ManageCircleItemView(Context context){
		super(context);
	}

	@Override
	public void initView(){
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.item_manage_circle, this, true);
		circleNameText = (TextView) findViewById(R.id.tv_circle_name);
		leaderNameText = (TextView) findViewById(R.id.tv_circle_leader_name);
		divider = findViewById(R.id.v_line);
	}


	@Override
	public HManageCircleInfo getMsg() {
		return msg;
	}

	@Override
	public void setMsg(HManageCircleInfo object) {
		msg = object;
		// Each name is written only when non-empty, so an empty busi_name or admin_uname leaves
		// that label with its earlier text.
		if(!TextUtils.isEmpty(msg.busi_name)){
			circleNameText.setText(msg.busi_name);
		}
		if(!TextUtils.isEmpty(msg.admin_uname)){
			leaderNameText.setText(msg.admin_uname);
		}
		// the divider stays hidden on every row
		if (pos == 0) {
			divider.setVisibility(View.GONE);
		}else {
			divider.setVisibility(View.GONE);
		}
	}

}
