/*
 * Renders one business circle row with its name, a region string and four counts, and forwards
 * taps to a BusinessCircleAdapter callback. initView inflates the row, keeps its views and
 * registers this object as click listener on the name area and the action area. setMsg stores the
 * entity and fills the views. onClick maps the tapped area to onCircleSelected or onCircleChanged
 * with the current entity. The listener can be set at any time, because onClick reads it on each
 * tap.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.HBusinessCircleInfo;
import com.veldato.kezhansas.listener.BusinessCircleAdapter;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 *	商圈管理列表Item
 */
public class BusinessCircleManageItemView extends BaseItemView<HBusinessCircleInfo> implements View.OnClickListener{
	private String className = getClass().getSimpleName();

	private HBusinessCircleInfo circle;
	private BusinessCircleAdapter listener;

	//商圈名称
	private TextView circleNameView;
	//商圈地址
	private TextView addressView;
	//新增数
	private TextView newTotalView;
	//注册数
	private TextView registerTotalView;
	//预约数
	private TextView bookingTotalView;
	//购买数
	private TextView buyTotalView;

	private RelativeLayout eventsLayout;
	private LinearLayout actionLayout;
	private View dividerView;

	public BusinessCircleManageItemView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_business_circle_manage, this, true);

        eventsLayout = (RelativeLayout)findViewById(R.id.rl_events_name);
		eventsLayout.setOnClickListener(this);

        circleNameView = (TextView)findViewById(R.id.tv_circle_name);
        addressView = (TextView)findViewById(R.id.tv_circle_address);

		actionLayout = (LinearLayout)findViewById(R.id.ll_action_parent);
		actionLayout.setOnClickListener(this);

        newTotalView = (TextView)findViewById(R.id.tv_new_total_num);
        registerTotalView = (TextView)findViewById(R.id.tv_register_total_num);
        bookingTotalView = (TextView)findViewById(R.id.tv_booking_total_num);
        buyTotalView = (TextView)findViewById(R.id.tv_buy_total_num);

        dividerView = findViewById(R.id.v_line);
	}

	@Override
	public HBusinessCircleInfo getMsg() {
		return circle;
	}

	@Override
	public void setMsg(HBusinessCircleInfo t) {
		circle = t;

		circleNameView.setText(circle.busi_name);

		// Each area name is replaced by an empty string when null.
		// The area names are appended with no separator: area1 "A", area2 "B"
		// and area3 "C" give "地区: ABC".
		String areaStr1 = "";
		// area1 is checked with isEmpty while area2 and area3 are only null-checked. An empty
		// string and a null give the same text here, because appending an empty string adds
		// nothing.
		if(!TextUtils.isEmpty(circle.area1_name))
			areaStr1 = circle.area1_name;
		String addressStr = "地区: " + areaStr1 + (circle.area2_name == null ? "" : circle.area2_name) + (circle.area3_name == null ? "" : circle.area3_name);
		addressView.setText(addressStr);

		newTotalView.setText(circle.pull_count);
		registerTotalView.setText(circle.reg_count);
		bookingTotalView.setText(circle.trial_count);
		buyTotalView.setText(circle.sale_count);
		// Only the exact text "0" gets the black color. Any other value, including null, is drawn
		// with order_orange.
		if("0".equals(circle.sale_count)){
			buyTotalView.setTextColor(getResources().getColor(R.color.common_font_black));
		}else{
			buyTotalView.setTextColor(getResources().getColor(R.color.order_orange));
		}

		//分割线：最后一个item与其余item均隐藏
		if(pos == size - 1){
			dividerView.setVisibility(View.GONE);
		}else{
			dividerView.setVisibility(View.GONE);
		}
	}
	
	public void setIBusinessCircleListener(BusinessCircleAdapter listener){
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Taps that arrive before setIBusinessCircleListener has run are ignored.
		if(listener == null){
			return;
		}

		// The tapped view is compared by identity with the views kept in initView, and a click
		// from any other view does nothing. Both callbacks receive whatever entity setMsg stored
		// last.
		if(v == eventsLayout){
			listener.onCircleSelected(circle);
		}else if(v == actionLayout){
            listener.onCircleChanged(circle);
		}
	}


}
