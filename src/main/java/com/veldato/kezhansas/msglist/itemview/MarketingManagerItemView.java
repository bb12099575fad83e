/*
 * Shows one marketing event row with title, creator, time, QR code count, scan count and
 * registrant count, and turns taps into MarketingItemAdapter callbacks. initView inflates the
 * layout, finds the views and makes the title block, both QR code views and both registrant views
 * click targets. setMsg runs after initView, fills the labels and shows the divider only on the
 * last row, using pos and size from BaseItemView. The adapter comes from
 * setIMarketingManagerItemBtnListener and receives the entity setMsg last stored.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PMarketingItemEntity;
import com.veldato.kezhansas.listener.MarketingItemAdapter;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * 营销活动
 */
public class MarketingManagerItemView extends BaseItemView<PMarketingItemEntity> implements View.OnClickListener{

	private PMarketingItemEntity msg;

	private RelativeLayout eventsNameLayout;
	private TextView       eventNameText;
	private TextView       nameText;
	private TextView       timeText;
	private TextView       qrcodeNumText;
	private TextView       qrcodeNumTitleText;
	private TextView       scanQrcodeNumText;
	private TextView       registratorNumText;
	private TextView       registerNumTitleText;

	private View           divider;
	
	private MarketingItemAdapter listener;
	
	private String tag = getClass().getSimpleName();

	public MarketingManagerItemView(Context context){
		super(context);
	}

	@Override
	public void initView(){
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.marketing_item_view, this, true);

		eventsNameLayout = (RelativeLayout) findViewById(R.id.rl_events_name);
		eventsNameLayout.setOnClickListener(this);
		eventNameText = (TextView) findViewById(R.id.txt_event_name);
		nameText = (TextView) findViewById(R.id.txt_name);
		timeText = (TextView) findViewById(R.id.txt_time);
		qrcodeNumText = (TextView) findViewById(R.id.txt_qrcode_num);
		qrcodeNumText.setOnClickListener(this);
		qrcodeNumTitleText = (TextView) findViewById(R.id.txt_qrcode_num_title);
		qrcodeNumTitleText.setOnClickListener(this);
		scanQrcodeNumText = (TextView) findViewById(R.id.txt_scan_qrcode_num);
		registratorNumText = (TextView) findViewById(R.id.txt_registrator_num);
		registratorNumText.setOnClickListener(this);
		registerNumTitleText = (TextView) findViewById(R.id.txt_register_num_title);
		registerNumTitleText.setOnClickListener(this);

		divider = findViewById(R.id.v_line);
	}

	@Override
	public PMarketingItemEntity getMsg() {
		return msg;
	}

	@Override
	public void onClick(View v) {
		// Taps map by region. The title block calls onItemAdded, the QR count or its title calls
		// onItemUpdated, and the registrant count or its title calls onItemRemoved. With no
		// listener set, every tap is ignored.
		if(listener != null){
			if(v == eventsNameLayout){
				listener.onItemAdded(msg);
			}else if(v == qrcodeNumText||v == qrcodeNumTitleText){
				listener.onItemUpdated(msg);
			}else if(v == registratorNumText|| v == registerNumTitleText){
				listener.onItemRemoved(msg);	
			}
		}
	}

	public void setIMarketingManagerItemBtnListener(MarketingItemAdapter listener) {
		this.listener = listener;
	}

	@Override
	public void setMsg(PMarketingItemEntity object) {
		msg = object;

		// The string fields are written only when non-empty, so an empty value leaves the label's
		// earlier text in place.
		if(!TextUtils.isEmpty( msg.title)){
			eventNameText.setText( msg.title);
		}

		if(!TextUtils.isEmpty(msg.uname)){
			nameText.setText(msg.uname);
		}

		if(!TextUtils.isEmpty(msg.ctime)){
			timeText.setText(msg.ctime);
		}

		if(!TextUtils.isEmpty(msg.qrcode_total)){
			qrcodeNumText.setText(msg.qrcode_total);
		}

		if(!TextUtils.isEmpty(msg.scancode_total)){
			scanQrcodeNumText.setText(msg.scancode_total);
		}

		// A negative apply_total skips both the text and the colour, so the label keeps its
		// earlier state. A positive count is orange and zero is black, e.g. 3 shows "3" in orange
		// and 0 shows "0" in black.
		if(msg.apply_total >=0){
			registratorNumText.setText(msg.apply_total+"");
			if(msg.apply_total > 0){
				registratorNumText.setTextColor(getResources().getColor(R.color.order_orange));
			}else{
				registratorNumText.setTextColor(getResources().getColor(R.color.common_font_black));
			}
		}

		// The divider is visible only when pos equals size-1, e.g. with size 4 only the row at pos
		// 3 shows it.
		if(pos == size-1){
			divider.setVisibility(View.VISIBLE);
		}else{
			divider.setVisibility(View.GONE);
		}

	}
}
