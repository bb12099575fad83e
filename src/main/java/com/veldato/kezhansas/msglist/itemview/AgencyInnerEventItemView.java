/*
 * Shows one event row with its name, its time span and a select marker, and reports taps on the
 * select area to an AgencyEventAdapter.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PAgencyInnerEventEntity;
import com.veldato.kezhansas.listener.AgencyEventAdapter;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class AgencyInnerEventItemView extends BaseItemView<PAgencyInnerEventEntity> implements View.OnClickListener {
	private PAgencyInnerEventEntity entity;

	private TextView nameView, timeView;
	private RelativeLayout selectLayout;
	private ImageView selectIcon;

	private AgencyEventAdapter listener;

	public AgencyInnerEventItemView(Context context) {

		super(context);
	}

	@Override
	public void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.agency_inner_event_item, this, true);

		nameView = (TextView) findViewById(R.id.txt_event_name);
		timeView = (TextView) findViewById(R.id.txt_event_time);

		selectLayout = (RelativeLayout) findViewById(R.id.rl_is_select);
		selectLayout.setOnClickListener(this);
		selectIcon = (ImageView) findViewById(R.id.img_is_select);

	}

	@Override
	public PAgencyInnerEventEntity getMsg() {
		return entity;
	}

	@Override
	public void onClick(View view) {
		if (view == selectLayout) {
			if (listener != null) {
				listener.onEventSelected(entity);
			}
		}
	}

	public void setIAgencyInnerEventListener(AgencyEventAdapter listener) {
		this.listener =listener;
	}

	@Override
	public void setMsg(PAgencyInnerEventEntity entity) {
		this.entity = entity;

		if(!TextUtils.isEmpty(this.entity.act_name)){
			nameView.setText(this.entity.act_name);
		}else{
			nameView.setText("");
		}

		// The start and end are joined with two dashes: start "9:00" and end "10:00" give
		// "9:00--10:00", an end alone gives "--10:00", and neither gives blank text.
		String time = "";
		if(!TextUtils.isEmpty(this.entity.act_stime)){
			time = time + this.entity.act_stime;
		}
		if(!TextUtils.isEmpty(this.entity.act_etime)){
			time = time + "--" + this.entity.act_etime;
		}
		if(!TextUtils.isEmpty(time)){
			timeView.setText(time);
		}else{
			timeView.setText("");
		}

		// The marker background follows vIsSelect on every bind, so a recycled row shows the right
		// state.
		if(this.entity.vIsSelect){
			selectIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_btn_press));
		}else{
			selectIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_btn_nor));
		}
	}

}
