/*
 * Shows a centred loading dialog with an optional tip text. Its image rotates endlessly from
 * onCreate until dismiss cancels the animation.
 */
package com.veldato.kezhansas.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldato.kezhansas.R;

public class LoadingDialog extends Dialog {

	private TextView   load_tips;
	private Animation loadingAnim;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		initWindow();
	}

	private void initWindow() {
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * load_tips exists only after onCreate, so call this once the dialog is shown; null or empty
	 * text keeps the layout's tip.
	 */
	public void setTips(String txt){

		if (TextUtils.isEmpty(txt) == false) {
			load_tips.setText(txt);
		}

	}
	@Override
	public void dismiss() {
		super.dismiss();
		// loadingAnim is null when the dialog was never created.
		if (loadingAnim != null) {
			loadingAnim.cancel();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mCustomView = mInflater.inflate(R.layout.dialog_loading_v2, null);

		ImageView loading_img = (ImageView) mCustomView.findViewById(R.id.loading_img);
		load_tips = (TextView) mCustomView.findViewById(R.id.load_tips);

		loadingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim_rotate);
		// The repeat count is forced to infinite here, whatever the animation resource sets.
		loadingAnim.setRepeatCount(Animation.INFINITE);
		loading_img.startAnimation(loadingAnim);

		// Width wraps the content and height matches the parent, centred in the window.
		this.setContentView(mCustomView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

		Window window = this.getWindow();
		window.setGravity(Gravity.CENTER);
	}

}
