/*
 * An empty home-screen header that only inflates home_header_layout into itself from each
 * constructor, with no fields, setters or click handling.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.veldato.kezhansas.R;

/**
 * 
 * @desc 头
 * 
 */
public class KeZhanHomeHeader extends RelativeLayout {
	public KeZhanHomeHeader(Context context) {
		super(context);
		initViews();
	}

	public KeZhanHomeHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public KeZhanHomeHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	/**
	 * attachToRoot is true, so the inflated views become children of this RelativeLayout.
	 */
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.home_header_layout, this, true);
	}
}
