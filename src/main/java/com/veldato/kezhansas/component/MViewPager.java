/*
 * A ViewPager whose swipe paging can be switched off. While disabled, both touch hooks return
 * false, so the pager neither takes gestures away from its children nor pages in response to
 * touches.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MViewPager extends ViewPager {

	private final String tag = "MViewPager";

	public MViewPager(Context context) {
		super(context);
	}

	public MViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Starts as true, so the pager swipes normally until setViewPagerEnable(false) is called.
	 */
	private boolean enabled = true;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false here lets child views keep touch gestures instead of the pager taking
		// them over for paging.
		if (this.enabled) {
			return super.onInterceptTouchEvent(event);
		} else {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false means the pager does not consume the touch, so a swipe cannot change the
		// page while the pager is disabled.
		if (this.enabled) {
			return super.onTouchEvent(event);
		} else {
			return false;
		}
	}

	/**
	 * 设置view pager 是否可滑动
	 */
	public void setViewPagerEnable (boolean enable ) {
		this.enabled = enable;
	}
}
