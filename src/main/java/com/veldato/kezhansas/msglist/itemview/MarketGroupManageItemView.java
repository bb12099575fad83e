/*
 * Shows one sales group with its name, leader, member count and four totals, and routes taps on
 * two regions to a GroupSelectAdapter. initView inflates the layout, finds the labels and makes
 * the name block and the totals block click targets. setMsg must run after initView to fill those
 * views. The listener arrives through setIBusinessCircleListener and receives the entity that
 * setMsg last stored.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.HMarketGroupInfo;
import com.veldato.kezhansas.listener.GroupSelectAdapter;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * 销售组管理
 */
public class MarketGroupManageItemView extends BaseItemView<HMarketGroupInfo> implements View.OnClickListener {

	private HMarketGroupInfo          msg;

	private RelativeLayout eventsNameLayout;
	private TextView       groupNameText;
	private TextView       groupLeaderNameText;
	private TextView       memberCountText;

	private LinearLayout   actionParentLayout;

	private TextView       newTotalText;

	private TextView       registerTotalText;

	private TextView       bookingTotalText;

	private TextView       buyTotalText;

	private View           divider;

	private String tag = getClass().getSimpleName();

	private GroupSelectAdapter listener;

	public MarketGroupManageItemView(Context context){
		super(context);
	}

	@Override
	public void initView(){
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.item_market_group_manage, this, true);

		eventsNameLayout = (RelativeLayout) findViewById(R.id.rl_events_name);
		eventsNameLayout.setOnClickListener(this);
		groupNameText = (TextView) findViewById(R.id.tv_group_name);
		groupLeaderNameText = (TextView) findViewById(R.id.tv_group_leader_name);
		memberCountText = (TextView) findViewById(R.id.tv_group_member_count);

		actionParentLayout = (LinearLayout) findViewById(R.id.ll_action_parent);
		actionParentLayout.setOnClickListener(this);
		newTotalText = (TextView) findViewById(R.id.tv_new_total_num);
		registerTotalText = (TextView) findViewById(R.id.tv_register_total_num);
		bookingTotalText = (TextView) findViewById(R.id.tv_booking_total_num);
		buyTotalText = (TextView) findViewById(R.id.tv_buy_total_num);

		divider = findViewById(R.id.v_line);


	}

	@Override
	public HMarketGroupInfo getMsg() {
		return msg;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, every tap is ignored. A tap on the name block goes to
		// onGroupSelected, a tap on the totals block goes to onGroupChanged, and any other view
		// does nothing.
		if(listener != null){
			if(v == eventsNameLayout){
				listener.onGroupSelected(msg);
			}else if(v == actionParentLayout){
				listener.onGroupChanged(msg);
			}
		}

	}

	public void setIBusinessCircleListener(GroupSelectAdapter listener) {
		this.listener = listener;
	}

	@Override
	public void setMsg(HMarketGroupInfo object) {
		msg = object;

		groupNameText.setText(msg.sell_name);
		// The leader name and member count follow fixed labels, e.g. a user_count of 5 shows
		// "销售组人员: 5".
		groupLeaderNameText.setText("销售组组长: "+msg.admin_uname);
		memberCountText.setText("销售组人员: "+msg.user_count);

		// The four totals are written without empty checks, so each bind replaces all four values.
		newTotalText.setText(msg.pull_count);
		registerTotalText.setText(msg.reg_count);
		bookingTotalText.setText(msg.trial_count);
		buyTotalText.setText(msg.sale_count);

		// Only the exact string "0" keeps the buy total black; any other value, e.g. "3", turns it
		// orange, and so do null and "00".
		if("0".equals(msg.sale_count)){
			buyTotalText.setTextColor(getResources().getColor(R.color.common_font_black));
		}else{
			buyTotalText.setTextColor(getResources().getColor(R.color.order_orange));
		}

		// the divider stays hidden on every row
		if(pos == size-1){
			divider.setVisibility(View.GONE);
		}else{
			divider.setVisibility(View.GONE);
		}
	}
}
