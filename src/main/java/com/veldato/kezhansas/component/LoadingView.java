/*
 * Shows a loading indicator: a spinning image with a tip line, inflated from a layout into this
 * RelativeLayout. showLoading starts a rotation that repeats forever, sets the tip text and
 * colour, and makes the tip visible. Nothing stops the spin until the view is detached from its
 * window.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;

public class LoadingView extends RelativeLayout {

	private ImageView loadingImage;
	private TextView tipsText;

	public LoadingView(Context context) {
		super(context);
		initView();
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		final String infService = Context.LAYOUT_INFLATER_SERVICE;
		// Unlike some sibling views, this one inflates through the view's own context from
		// getContext().
		final LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(infService);
		// With attachToRoot true, inflate returns this view as the root, so v.findViewById
		// searches this view's own children.
		final View v = inflater.inflate(R.layout.dialog_loading, this, true);
		loadingImage = (ImageView) v.findViewById(R.id.loading_img);
		tipsText = (TextView) v.findViewById(R.id.load_tips);
	}

	public void showLoading(final String s) {
		Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim_rotate);
		// INFINITE keeps the image rotating for as long as the view is attached, until
		// clearAnimation is called.
		anim.setRepeatCount(Animation.INFINITE);
		loadingImage.startAnimation(anim);
		// Each call replaces the tip text and resets its colour and visibility, so calling again
		// only changes the message while the spin keeps going.
		tipsText.setText(s);
		int color = getResources().getColor(R.color.common_white_below);
		tipsText.setTextColor(color);
		tipsText.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clears the animation when the view leaves the window, so the repeating rotation does not
		// outlive the screen.
		loadingImage.clearAnimation();
	}
}
