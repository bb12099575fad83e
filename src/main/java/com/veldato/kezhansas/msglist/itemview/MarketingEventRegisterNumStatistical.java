/*
 * Shows statistics for one event sign-up QR code: its code, applicant and scan counts, staff name,
 * address and the QR image. initView finds the labels and the image. setMsg fills each view whose
 * entity value is non-empty and loads the image through PicListViewManager.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldato.common.pic.PicListViewManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PMarketingEventRegisterNumStatisticalEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 *
 * 活动报名二维码的有关统计
 */
public class MarketingEventRegisterNumStatistical extends BaseItemView<PMarketingEventRegisterNumStatisticalEntity> {

	private PMarketingEventRegisterNumStatisticalEntity msg;

	private TextView codeText;

	private TextView gatherNumText;

	private TextView scanNumText;

	private TextView staffNameText;

	private TextView addressText;

	private ImageView qrcodeImage;



	public MarketingEventRegisterNumStatistical(Context context) {
		super(context);
	}

	@Override
	public void initView(){
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.item_marketing_event_statistical, this, true);

		codeText = (TextView) findViewById(R.id.txt_qrcode_code);
		gatherNumText = (TextView) findViewById(R.id.txt_gather_num);
		scanNumText = (TextView) findViewById(R.id.txt_scan_num);
		staffNameText = (TextView) findViewById(R.id.txt_qrcode_staff_name);
		addressText = (TextView) findViewById(R.id.txt_qrcode_address);
		qrcodeImage = (ImageView) findViewById(R.id.img_qrcode);
	}

	@Override
	public PMarketingEventRegisterNumStatisticalEntity getMsg() {
		return msg;
	}

	@Override
	public void setMsg(PMarketingEventRegisterNumStatisticalEntity object) {
		msg = object;

		if(!TextUtils.isEmpty(msg.code)){
			// The code is inserted as a format argument into the marketing_event_qrcode_code
			// string resource rather than shown bare.
			codeText.setText(getResources().getString(R.string.marketing_event_qrcode_code, msg.code));
		}

		// The counts arrive as text and are shown unchanged; an empty one leaves its label as it
		// was.
		if(!TextUtils.isEmpty(msg.apply_total)){
			gatherNumText.setText(msg.apply_total);
		}

		if(!TextUtils.isEmpty(msg.scancode_total)){
			scanNumText.setText(msg.scancode_total);
		}

		if(!TextUtils.isEmpty(msg.uname)){
			staffNameText.setText(msg.uname);
		}

		if(!TextUtils.isEmpty(msg.address)){
			addressText.setText(msg.address);
		}

		// An empty qrcode skips the load, leaving the image from any earlier bind; otherwise the
		// image is loaded from the qrcode value, with -1 as the last argument.
		if(!TextUtils.isEmpty(msg.qrcode)){
			PicListViewManager.getInstance().loadWithPlaceholder(getContext(), qrcodeImage, msg.qrcode, -1);
		}
	}
}
