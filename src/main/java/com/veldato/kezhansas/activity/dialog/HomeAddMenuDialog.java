/*
 * Shows a full-screen overlay menu. On the first window focus, the add button rotates from 0 to 45
 * degrees and the four menu icons pop in with a scale animation. Tapping an icon calls its own
 * ListEventCallback method; then the button rotates back and the four menu layouts shrink to zero.
 * When that back rotation ends, the dialog dismisses itself and calls onComplete. The back key
 * starts the same closing sequence, which dismisses only when a listener is set.
 */
package com.veldato.kezhansas.activity.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veldato.common.log.DeviceUtil;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.ListEventCallback;

public class HomeAddMenuDialog extends Dialog implements View.OnClickListener{
	private RelativeLayout addStudentLayout;
	private RelativeLayout addCourseLayout;
	private RelativeLayout uploadPicLayout;
	private RelativeLayout marketingGatherLayout;

	/**
	 * These layouts shrink on close, while menuIcons holds the icons that grow on open. Both
	 * arrays stay null until onCreate, and the callers below check for that.
	 */
	private RelativeLayout[] menuLayouts;
	private String tag = this.getClass().getSimpleName();
	private ListEventCallback listener;
	private ImageView addButton;
	private ImageView marketingGatherIcon;
	private ImageView uploadPicIcon;
	private ImageView addCourseIcon;
	private ImageView addStudentIcon;
	private ImageView[] menuIcons;
	/**
	 * Makes the opening animation run once; later focus gains, such as returning from another
	 * window, are ignored.
	 */
	private boolean firstFocus = true;
	
	public HomeAddMenuDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setMenuListener(ListEventCallback listener){
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v) {
		// Without a listener no click has any effect, including clicks on the add button and on
		// the backdrop.
		if(listener != null){
			// The mapping is addCourseIcon to onRefresh, addStudentIcon to onLoadMore,
			// uploadPicIcon to onEmpty and marketingGatherIcon to onError. The add button and the
			// root view fire nothing of their own but still close the menu below.
			if(v == addCourseIcon){
				listener.onRefresh();
			} else if(v == addStudentIcon){
				listener.onLoadMore();
			} else if(v == uploadPicIcon){
				listener.onEmpty();
			} else if(v == addButton){
			} else if(v == marketingGatherIcon){
				listener.onError();
			} else if(v.getId() == R.id.rl_rootview){
			}
			
			// The closing runs in parallel: the rotation ends in dismiss and onComplete, while
			// each layout shrinks over the same 300 ms.
			if(menuLayouts != null){
				rotateAddButton(false);
				for (int i = 0; i < menuLayouts.length; i++) {
					animateOut(menuLayouts[i]);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_home_layout, null);
		
		view.findViewById(R.id.rl_rootview).setOnClickListener(this);
		addButton = (ImageView) view.findViewById(R.id.btn_img_add);
		addCourseLayout = (RelativeLayout) view.findViewById(R.id.rl_add_course);
		addStudentLayout = (RelativeLayout) view.findViewById(R.id.rl_add_student);
		uploadPicLayout = (RelativeLayout) view.findViewById(R.id.rl_upload_pic);
		marketingGatherLayout = (RelativeLayout) view.findViewById(R.id.rl_marketing_gather_info);
		
		addButton.setOnClickListener(this);
		marketingGatherIcon = (ImageView) view.findViewById(R.id.img_marketing_gather);
		marketingGatherIcon.setOnClickListener(this);
		uploadPicIcon = (ImageView) view.findViewById(R.id.img_upload_pic);
		uploadPicIcon.setOnClickListener(this);
		addCourseIcon = (ImageView) view.findViewById(R.id.img_add_course);
		addCourseIcon.setOnClickListener(this);
		addStudentIcon = (ImageView) view.findViewById(R.id.img_add_stu);
		addStudentIcon.setOnClickListener(this);
		
		menuIcons = new ImageView[]{marketingGatherIcon, uploadPicIcon,addCourseIcon,addStudentIcon};
		menuLayouts = new RelativeLayout[]{addCourseLayout,addStudentLayout,uploadPicLayout,marketingGatherLayout};
		int height = DeviceUtil.screenHeight;
		int width = DeviceUtil.screenWidth;
		setContentView(view, new ViewGroup.LayoutParams(width, height));
		getWindow().setGravity(Gravity.BOTTOM);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key-down is reported as handled. For back, it runs the same closing sequence as a
		// menu click.
		if(keyCode == KeyEvent.KEYCODE_BACK ){
			LogUtils.logInfo(tag, "onKeyDown");
			if(menuLayouts != null){
				rotateAddButton(false);
				for (int i = 0; i < menuLayouts.length; i++) {
					animateOut(menuLayouts[i]);
				}
			}
		}
		return true;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(menuIcons != null && hasFocus && firstFocus){
			firstFocus = false;
			rotateAddButton(true);
			for (int i = 0; i < menuIcons.length; i++) {
				animateIn(menuIcons[i]);
			}
		}
	}

	public void onMenuChanged(int type) {
	}

	/**
	 * Scales the view from 0 to 1, overshoots to 1.2 and settles at 1 over 500 ms on both axes,
	 * which gives the pop-in effect.
	 */
	private void animateIn(View v) {
		ObjectAnimator animatorX = ObjectAnimator.ofFloat(v, "scaleX", 0f, 1f, 1.2f,1.0f);
		ObjectAnimator animatorY = ObjectAnimator.ofFloat(v, "scaleY", 0f, 1f, 1.2f,1.0f);
		AnimatorSet set = new AnimatorSet();
		set.setDuration(500);
		set.setInterpolator(new AccelerateDecelerateInterpolator());
		set.playTogether(animatorX, animatorY);
		
		set.start();
	}

	/**
	 * Shrinks the view from full size to 0 on both axes over 300 ms and leaves it at scale 0.
	 */
	private void animateOut(View v) {
		ObjectAnimator animatorX = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0f);
		ObjectAnimator animatorY = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0f);
		AnimatorSet set = new AnimatorSet();
		set.setDuration(300);
		set.setInterpolator(new AccelerateDecelerateInterpolator());
		set.playTogether(animatorX, animatorY);
		set.start();
	}
	
	/**
	 * With left true, the add button turns from 0 to 45 degrees for opening; with false, it turns
	 * from 45 back to 0 for closing. Only the closing run dismisses and calls onComplete when it
	 * ends.
	 */
	private void rotateAddButton(final boolean left){
		ObjectAnimator rotation = ObjectAnimator.ofFloat(addButton, "rotation", left?0f:45f,left?45f:0f);
		rotation.setDuration(300L);
		rotation.start();
		
		rotation.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				if(listener != null && !left){
					dismiss();
					listener.onComplete();
				}
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
	}
}
