/*
 * Shows ads in a ViewPager that advances by itself every 8.5 seconds when there are at least two
 * ads, with a circle indicator under it. setData creates or updates the adapter and starts a
 * message chain on a main-looper handler, in which each roll message shows a page and schedules
 * the next one. Page changes reported through adListener restart the timer from the reported
 * index; detaching drops the chain and attaching starts it again.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.AdPagerAdapter;
import com.veldato.kezhansas.listener.AdAdapter;
import com.veldato.kezhansas.entity.PAdEntity;
import com.veldato.kezhansas.util.IntentUtil;

import java.util.ArrayList;

public class HomeAdRollView extends RelativeLayout {

	private final String tag = "HomeAdRollView";
	/**
	 * A compile-time constant, which is what lets the handler use it as a case label.
	 */
	private final int rollMessage = 0x0100;

	private AdPagerAdapter adapter;
	private CircleIndicator circleIndicator;
	private ViewPager viewPager;
	private ArrayList<PAdEntity> adEntities;

	public HomeAdRollView(Context context) {
		super(context);
		this.initViews();
	}

	public HomeAdRollView(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.initViews();
	}

	public HomeAdRollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        this.initViews();
	}

	private void initViews(){
		LayoutInflater  inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.home_ad_roll_layout, this, true);

		viewPager = (ViewPager)findViewById(R.id.viewpager);
		this.circleIndicator = (CircleIndicator) this.findViewById(R.id.circle_indicator);
		this.circleIndicator.setIndicatorStyle(1);
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removes every pending message and callback, which ends the self-rescheduling roll chain.
		rollHandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts the roll chain dropped on detach, from the page after the current one.
		if(adapter != null && adEntities != null && adEntities.size() > 1){
			rollHandler.removeMessages(rollMessage);
			Message msg = Message.obtain();
			msg.what = rollMessage;
			msg.arg1 = viewPager.getCurrentItem() + 1;
			rollHandler.sendMessageDelayed(msg, 8500);
		}
	}

	private AdAdapter adListener = new AdAdapter() {
		@Override
		public void onAdIndex(int index) {
			// Any queued roll is cancelled first, so after a page change the next automatic move
			// comes a full 8.5 seconds later, at the given index.
			rollHandler.removeMessages(rollMessage);
			Message msg = Message.obtain();
			msg.what = rollMessage;
			msg.arg1 = index;
			rollHandler.sendMessageDelayed(msg, 8500);
		}

		@Override
		public void onAdSelected(PAdEntity entity) {

			if(entity.isGuide){
				IntentUtil.startOrderGuide(getContext());
			}

		}
	};

	private Handler rollHandler = new Handler(Looper.getMainLooper()){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case rollMessage:
				int position = msg.arg1;

				// Positions past the last page wrap to the first; with 3 ads, a message carrying 3
				// shows page 0 and schedules page 1.
				if(position >= adapter.getCount())
					position = 0;

				viewPager.setCurrentItem(position);
				
				Message rollMsg = Message.obtain();
				rollMsg.what = rollMessage;
				position += 1;
				rollMsg.arg1 = position;
				
				// Each handled message schedules the next, so the chain keeps running until its
				// messages are removed.
				rollHandler.sendMessageDelayed(rollMsg, 8500);

				break;
			}
		}

	};

	public void setData(ArrayList<PAdEntity> adEntities){
		this.adEntities = adEntities;

		// The adapter is created once; later calls only refresh its ads, keeping the pager's
		// adapter and its listener in place.
		if(adapter != null){
			adapter.updateAds(adEntities);
		}else{
			adapter = new AdPagerAdapter(adEntities);
			adapter.setPagerListener(adListener);

			viewPager.setAdapter(adapter);
		}

		// With one ad or none, no roll is scheduled and the indicator is hidden.
		if(adEntities.size() > 1){
			// 触发广告轮播
			Message msg1 = Message.obtain();
			msg1.what = rollMessage;
			msg1.arg1 = 0;
			rollHandler.sendMessageDelayed(msg1, 8500);

			this.circleIndicator.setVisibility(View.VISIBLE);
			this.circleIndicator.setViewPager(viewPager);
			this.circleIndicator.setIViewPagerListener(adListener);
		}else{
			this.circleIndicator.setVisibility(View.GONE);
		}
	}
}
