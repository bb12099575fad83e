/*
 * Shows a bottom-anchored confirmation dialog with an OK and a cancel button, whose labels are
 * chosen by an integer type code. The constructor sets the window position, the slide animation
 * and cancel-on-outside-touch. onCreate inflates the layout and finds the buttons, so setType
 * works only after the dialog has first been shown. A click on either button calls the matching
 * ConfirmListener hook, if one is set, and then dismisses the dialog.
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
import android.widget.Button;

import com.veldato.common.log.DeviceUtil;
import com.veldato.kezhansas.R;

/**
 * 确认文字对话框
 */

public class ConfirmDialog2 extends Dialog implements View.OnClickListener {

	/**
	 * Holds the last code passed to setType; nothing else in this class reads it.
	 */
	private int type;
	private Button cancelButton;
	private Button okButton;

	public ConfirmDialog2(Context context, int theme) {
		super(context, theme);
		initWindow();
	}

	private void initWindow(){
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.popwin_animation);
		
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * Codes 10 to 14 set the OK label from the del, save, common_ok and reprot strings or the
	 * literal 编辑, and every case uses the cancle string for the cancel label. Any other code
	 * leaves both labels as they were.
	 */
	public void setType(int type){
		this.type = type;
		String okTxt,cancelTxt;
		switch (type){
			case 10:
				okTxt = getContext().getString(R.string.del);
				okButton.setText(okTxt);
				cancelTxt = getContext().getString(R.string.cancle);
				cancelButton.setText(cancelTxt);
				break;
			case 11:
				okTxt = getContext().getString(R.string.save);
				okButton.setText(okTxt);
				cancelTxt = getContext().getString(R.string.cancle);
				cancelButton.setText(cancelTxt);
				break;
			case 12:
				okTxt = getContext().getString(R.string.common_ok);
				okButton.setText(okTxt);
				cancelTxt = getContext().getString(R.string.cancle);
				cancelButton.setText(cancelTxt);
				break;
			case 13:
				okTxt = getContext().getString(R.string.reprot);
				okButton.setText(okTxt);
				cancelTxt = getContext().getString(R.string.cancle);
				cancelButton.setText(cancelTxt);
				break;
			case 14:
				okTxt = "编辑";
				okButton.setText(okTxt);
				cancelTxt = getContext().getString(R.string.cancle);
				cancelButton.setText(cancelTxt);
				break;
		}
	}

	private ConfirmListener listener;
	
	public void setListener(ConfirmListener confirmListener){
		this.listener = confirmListener;
	}

	/**
	 * Both hooks default to doing nothing, so a subclass overrides only the one it needs.
	 */
	public static abstract class ConfirmListener {
		public void onConfirm(){}
		public void onCancel(){}
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			if (v == okButton) {
				listener.onConfirm();
			} else if (v == cancelButton) {
				listener.onCancel();
			}
		}
		// This runs even with no listener, so each button click closes the dialog.
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.confirm_dialog_layout, null);
		okButton = (Button) view.findViewById(R.id.btn_exist);
		okButton.setOnClickListener(this);
		cancelButton = (Button) view.findViewById(R.id.btn_cancle);
		cancelButton.setOnClickListener(this);

		// The content spans the full DeviceUtil.screenWidth, and its height wraps the layout.
		int width = DeviceUtil.screenWidth;
		setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}
