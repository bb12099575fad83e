/*
 * Shows a centered dialog asking the user to confirm a photo or album deletion. onCreate inflates
 * the layout and binds the title, the message and two text buttons, so setPhotoCount and setType
 * need the dialog to have been shown first. Confirm reports through ResultCallback.onData(null)
 * and cancel through onComplete, and both then dismiss. With no listener set, a click does nothing
 * and the dialog stays open.
 */
package com.veldato.kezhansas.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.veldato.common.log.DeviceUtil;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.ResultCallback;

/**
 * 删除照片二阶段确认
 */

public class DeletePhotoDialog extends Dialog implements View.OnClickListener{

	private TextView titleText;
	private TextView photoNumText;
	private TextView confirmText;
	private TextView cancelText;

	private ResultCallback listener;
	private int type;
	private Context context;

	public DeletePhotoDialog(Context context, int theme) {
		super(context,theme);
		this.context = context;
		initWindow();
	}

	private void initWindow(){
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * A count of zero or less leaves the message untouched. Otherwise the count fills the format
	 * argument of teaching_style_delete_photo, so 3 puts 3 into that message.
	 */
	public void setPhotoCount(int photoCount){
		if(photoCount > 0){
			String content = getContext().getResources().getString(R.string.teaching_style_delete_photo,photoCount);
			photoNumText.setText(content);
		}
	}

	public void setListener(ResultCallback listener){
		this.listener = listener;
	}

	/**
	 * Only type 1 changes anything: it swaps the title and the message to the album strings. Every
	 * other value is only stored.
	 */
	public void setType(int type) {
		this.type = type;
		switch (this.type){
			case 1:
				String btnText = context.getResources().getString(R.string.teaching_style_delete_alblum);
				titleText.setText(btnText);
				photoNumText.setText(context.getResources().getString(R.string.teaching_style_delete_alblum_content));
				break;
		}
	}


	@Override
	public void onClick(View v) {
		if (listener != null) {
			if (v == confirmText) {
				listener.onData(null);
			} else if (v == cancelText) {
				listener.onComplete();
			}
		} else {
			return;
		}
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_photo_delete_confirm_layout, null);
		
		photoNumText = (TextView) view.findViewById(R.id.txt_delete_photo_num);
		titleText = (TextView) view.findViewById(R.id.txt_delete_photo_title);
		
		cancelText = (TextView) view.findViewById(R.id.txt_btn_cancle);
		cancelText.setOnClickListener(this);
		
		confirmText = (TextView) view.findViewById(R.id.txt_btn_confirm);
		confirmText.setOnClickListener(this);
		
		// The width is the screen width minus twice the dialog_courseList_weight dimension, which
		// is truncated to int first. For example, a 1080 px screen and a 40.5 px dimension give
		// 1080 - 80 = 1000 px.
		int width = DeviceUtil.screenWidth - ((int)getContext().getResources().getDimension(R.dimen.dialog_courseList_weight) * 2);

		setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
		getWindow().setGravity(Gravity.CENTER);
	}
}
