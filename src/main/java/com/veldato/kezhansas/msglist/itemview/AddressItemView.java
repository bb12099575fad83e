/*
 * Shows one address row with a name, an address and a location icon, styled differently when the
 * entry is the located one.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entity.VAddressEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class AddressItemView extends BaseItemView<VAddressEntity> {


	private TextView nameView,addressView;
	private VAddressEntity entity;
	private ImageView locIcon;

	public AddressItemView(Context context) {
		super(context);

	}

	@Override
	public void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.itemview_address,this,true);

		nameView = (TextView) findViewById(R.id.text_name);
		addressView = (TextView) findViewById(R.id.text_address);
		locIcon = (ImageView) findViewById(R.id.img_loc);

	}

	@Override
	public VAddressEntity getMsg() {
		return entity;
	}

	/**
	 * The entity must be non-null. An empty name or address is written as blank text, so a
	 * recycled row drops the previous entry's text.
	 */
	@Override
	public void setMsg(VAddressEntity entity) {
		this.entity = entity;
		String name = this.entity.name;
		String address = this.entity.address;
		if(!TextUtils.isEmpty(name)){
			nameView.setText(name);
		}else{
			nameView.setText("");
		}
		if(!TextUtils.isEmpty(address)){
			addressView.setText(address);
		}else{
			addressView.setText("");
		}
		
		// A located entry gets the highlight name color, a black address and a visible icon; other
		// entries get a black name, a grey address and a hidden icon, so every bind resets all
		// three.
		if(entity.isLoc){
			nameView.setTextColor(getResources().getColor(R.color.address_locTextColor));
			addressView.setTextColor(getResources().getColor(R.color.common_font_black));
			locIcon.setVisibility(View.VISIBLE);
		}else{
			nameView.setTextColor(getResources().getColor(R.color.common_font_black));
			addressView.setTextColor(getResources().getColor(R.color.common_font_grey));
			locIcon.setVisibility(View.GONE);
		}
	}


}
