/*
 * Shows one marketing QR code with its code, staff name, address and image, and reports taps on
 * the image. initView inflates the layout, finds the views and registers only the image as a click
 * target here. setMsg fills each non-empty field and loads the image through PicListViewManager.
 * The MarketingQrcodeCallback set through setIMarketingQrcodeListener receives the entity setMsg
 * last stored.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldato.common.pic.PicListViewManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PMarketingQrcodeEntity;
import com.veldato.kezhansas.listener.MarketingQrcodeCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 *
 * 营销二维码管理
 */
public class MarketingQrcodeItemView extends BaseItemView<PMarketingQrcodeEntity> implements View.OnClickListener {

	private PMarketingQrcodeEntity msg;


	private TextView codeText;

	private TextView staffNameText;

	private TextView addressText;


	private ImageView qrcodeImage;

	private MarketingQrcodeCallback listener;

	public MarketingQrcodeItemView(Context context) {
		super(context);
	}

	@Override
	public void initView(){
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.item_marketing_qrcode, this, true);
		codeText = (TextView) findViewById(R.id.txt_qrcode_code);
		staffNameText = (TextView) findViewById(R.id.txt_qrcode_staff_name);
		addressText = (TextView) findViewById(R.id.txt_qrcode_address);

		qrcodeImage = (ImageView) findViewById(R.id.img_qrcode);
		qrcodeImage.setOnClickListener(this);
	}

	@Override
	public PMarketingQrcodeEntity getMsg() {
		return msg;
	}

	@Override
	public void onClick(View v) {
		// Taps do nothing until a listener is set; msg is null if no bind has happened yet.
		if(v == qrcodeImage && listener!=null){
			listener.onQrcodeChanged(msg);
		}
	}

	public void setIMarketingQrcodeListener(MarketingQrcodeCallback listener){
		this.listener = listener;
	}

	@Override
	public void setMsg(PMarketingQrcodeEntity object) {
		msg = object;

		// The image load and each text write are skipped for empty values, so those views keep
		// whatever a previous bind put there.
		if(!TextUtils.isEmpty(msg.qrcode)){
			PicListViewManager.getInstance().loadWithPlaceholder(getContext(), qrcodeImage, msg.qrcode, -1);
		}

		if(!TextUtils.isEmpty(msg.uname)){
			staffNameText.setText(msg.uname);
		}

		if(!TextUtils.isEmpty(msg.code)){
			codeText.setText(msg.code);
		}

		if(!TextUtils.isEmpty(msg.address)){
			addressText.setText(msg.address);
		}
	}
}
