/*
 * A photo header with two alternate bars in one inflated layout. The first bar works like the
 * general header, with left, title and right areas. The second carries a close control, a number
 * title, and delete and share images. showFirstHeader and showSecondHeader toggle which bar is
 * visible, and showNormalHeader and showSelectHeader just forward to them. Every clickable child
 * reports to this view's onClick, which forwards to the HeaderButtonListener from setIBtnListener;
 * a close click also returns to the first bar before notifying.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.HeaderButtonListener;

/**
 * 
 * @desc 头
 * 
 */
public class KeZhanTeachingStylePhotoHeader extends RelativeLayout implements View.OnClickListener {

	private RelativeLayout rightLayout;
	private RelativeLayout leftLayout;
	private RelativeLayout headerLayout1;
	private RelativeLayout headerLayout2;
	private TextView titleText;
	private TextView rightText;
	private TextView rightBtnText;
	private ImageView leftImage;
	private ImageView leftOfRightImage;
	private ImageView titleImage;
	private ImageView rightImage;    
	private RelativeLayout mainLayout;
	/**
	 * Stored by setMode for its switch only; until setMode is called the views keep the visibility
	 * the layout file gives them.
	 */
	private int mode = 1;
	private HeaderButtonListener listener;
	private int headerHeight;
	private View dividerView;
	/**
	 * Checked in onClick before onRightClick; setRightEnable both sets it and restyles the right
	 * area.
	 */
	private boolean rightEnabled = true;
	private TextView numTitleText;
	private RelativeLayout closeLayout;
	private ImageView closeImage;
	private ImageView deleteImage;
	private ImageView shareImage;

	public KeZhanTeachingStylePhotoHeader(Context context) {
		super(context);
		initViews();
	}

	public KeZhanTeachingStylePhotoHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public KeZhanTeachingStylePhotoHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	/**
	 * Inflates with attachToRoot true so both header bars become children of this view; every
	 * other method dereferences fields set here, so it runs from each constructor.
	 */
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.kezhan_teaching_style_photo_header_layout, this, true);
		headerLayout1 = (RelativeLayout) findViewById(R.id.rl_header1);
		headerLayout2 = (RelativeLayout) findViewById(R.id.rl_header2);
		leftLayout = (RelativeLayout) findViewById(R.id.rela_left);
		leftLayout.setOnClickListener(this);

		rightLayout = (RelativeLayout) findViewById(R.id.rela_right);
		rightLayout.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.title);
		titleText.setOnClickListener(this);
		rightText = (TextView) findViewById(R.id.textView_header_right);
		rightImage = (ImageView) findViewById(R.id.img_header_right);
		titleImage = (ImageView) findViewById(R.id.img);
		titleImage.setOnClickListener(this);
		headerHeight = (int) getResources().getDimension(R.dimen.header_bar_height);
		mainLayout = (RelativeLayout) findViewById(R.id.rela_main);
		dividerView = (View) findViewById(R.id.divider_header);
		leftImage = (ImageView) findViewById(R.id.img_back);
		rightBtnText = (TextView) findViewById(R.id.txt_header_right_btn);
		rightBtnText.setOnClickListener(this);
		leftOfRightImage = (ImageView) findViewById(R.id.img_header_leftOfRight);
		leftOfRightImage.setOnClickListener(this);
		// The close area and its image are wired to the same handler, and either one takes the
		// close path in onClick.
		closeLayout = (RelativeLayout) findViewById(R.id.rl_close);
		closeLayout.setOnClickListener(this);
		closeImage = (ImageView) findViewById(R.id.img_close);
		closeImage.setOnClickListener(this);
		numTitleText = (TextView) findViewById(R.id.txt_num_title);
		deleteImage = (ImageView) findViewById(R.id.img_delete);
		deleteImage.setOnClickListener(this);
		shareImage = (ImageView) findViewById(R.id.img_share);
		shareImage.setOnClickListener(this);
	}

	/**
	 * 显示第二个头部
	 */
	public void showSecondHeader(){
		// GONE rather than INVISIBLE, so the hidden bar gives up its space and only one bar is
		// laid out at a time.
		headerLayout1.setVisibility(View.GONE);
		headerLayout2.setVisibility(View.VISIBLE);
	}

	/**
	 * @param mode <br> 设置处理按钮模式，当前值如下
	 *             1,左边按钮
	 *             2,左边按钮与右边文字按钮,
	 *             4,相册样式 
	 *             6，左右，带右侧附加图片
	 *             7,左中右，中间带图标
	 *             8,左中右，中间带图标
	 */
	public void setMode(int mode) {
		this.mode = mode;
		// Only these four views are cleared before each preset; titleImage, rightBtnText,
		// leftOfRightImage, colours and the width set by mode 2 remain from earlier calls. A value
		// with no case, such as 3 or 11, hides both side areas.
		rightLayout.setVisibility(View.GONE);
		leftLayout.setVisibility(View.GONE);
		rightText.setVisibility(View.GONE);
		rightImage.setVisibility(View.GONE);
		switch (this.mode) {
		case 1:
			this.leftLayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			rightText.setVisibility(View.VISIBLE);
			rightLayout.setVisibility(View.VISIBLE);
			leftLayout.setVisibility(View.VISIBLE);
			int txtwidth = (int) getResources().getDimension(R.dimen.header_bar_txt_width);
			// LayoutParams here resolves to RelativeLayout.LayoutParams, so the cast needs
			// rightLayout's parent to be a RelativeLayout.
			LayoutParams txtParams = (LayoutParams) rightLayout.getLayoutParams();
			txtParams.width = txtwidth;
			rightLayout.setLayoutParams(txtParams);
			break;

		case 4:
			int colorId = getResources().getColor(R.color.header_rela_bg_ablum);
			mainLayout.setBackgroundColor(colorId);
			
			int dividerId = getResources().getColor(R.color.header_rela_bg_ablum_divider);
			dividerView.setBackgroundColor(dividerId);
			
			titleText.setTextColor(getResources().getColor(R.color.common_white));

			Drawable photoLeftbg = getResources().getDrawable(R.drawable.header_pic_rela_bg);
			leftLayout.setVisibility(View.VISIBLE);
			leftLayout.setBackgroundDrawable(photoLeftbg);
			
			Drawable photoRightbg = getResources().getDrawable(R.drawable.header_pic_rela_bg);
			rightLayout.setVisibility(View.VISIBLE);
			rightLayout.setBackgroundDrawable(photoRightbg);
			rightImage.setVisibility(View.VISIBLE);
			break;
		case 6:
			rightLayout.setVisibility(View.VISIBLE);
			rightImage.setVisibility(View.VISIBLE);
			leftLayout.setVisibility(View.VISIBLE);
			// Unlike mode 6 of KeZhanHeader, this preset also shows the image left of the right
			// area, whose picture comes from setRightOfLeftImage.
			leftOfRightImage.setVisibility(View.VISIBLE);
			break;
		case 7:
			leftLayout.setVisibility(View.VISIBLE);
			rightLayout.setVisibility(View.VISIBLE);
			rightImage.setVisibility(View.GONE);
			titleImage.setVisibility(View.VISIBLE);
			rightText.setVisibility(View.VISIBLE);
			break;
		case 8:
			leftLayout.setVisibility(View.VISIBLE);
			rightLayout.setVisibility(View.VISIBLE);
			rightImage.setVisibility(View.VISIBLE);
			titleImage.setVisibility(View.VISIBLE);
			break;
		case 9:
			rightBtnText.setVisibility(View.VISIBLE);
			rightLayout.setVisibility(View.VISIBLE);
			rightImage.setVisibility(View.VISIBLE);
			leftLayout.setVisibility(View.VISIBLE);
			break;
		case 10:
			rightLayout.setVisibility(View.VISIBLE);
			rightImage.setVisibility(View.VISIBLE);
			leftLayout.setVisibility(View.VISIBLE);
			leftOfRightImage.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 显示第一个头部
	 */
	public void showSelectHeader() {
		// Shows the second bar, the one with close, number title, delete and share.
		showSecondHeader();
	}

	public void showNormalHeader() {
		showFirstHeader();
	}

	public void showFirstHeader(){
		 headerLayout1.setVisibility(View.VISIBLE);
		 headerLayout2.setVisibility(View.GONE);
	}

	/** 获取头部高度 */
	public int getHeaderHeight() {
		// Returns the header_bar_height dimension read in initViews, not the measured height of
		// either bar.
		return this.headerHeight;
	}

	/** 获取当前右侧按钮点击是否可用 */
	public boolean getRightEnable() {
		return this.rightEnabled;
	}

	@Override
	public void onClick(View v) {
		// A missing listener drops every click, including close, so in that case the bar does not
		// switch back to the first header either.
		if (listener == null)
			return;
		if (v == leftLayout)
			listener.onLeftClick();
		else if (v == rightLayout) {
			if (rightEnabled)
				listener.onRightClick();
		} else if (v == titleText || v == titleImage)
			listener.onTitleClick();
		else if (v == rightBtnText || v == leftOfRightImage)// 右边文字按钮或右侧附加图片点击都会调用
			listener.onRightExtraClick();
		else if(v == closeImage || v == closeLayout){
			// The first bar is restored before onCloseClick runs, so the listener sees the normal
			// header already in place.
			showFirstHeader();
			listener.onCloseClick();
		}else if (v == shareImage) {
			listener.onShareClick();
		}else if (v == deleteImage){
			listener.onDeleteClick();
		}
	}


	/** 添加标题按钮监听 */
	public void setIBtnListener(HeaderButtonListener listener) {
		this.listener = listener;
	}

	/** 设置左边按钮图片 */
	public void setLeftImage(int R_id) {
		Drawable leftdrawable = Global.getContext().getResources()
				.getDrawable(R_id);
		leftImage.setImageDrawable(leftdrawable);
	}

	public void setLeftImage(Drawable leftdrawable) {
		leftImage.setImageDrawable(leftdrawable);
	}
	
	/**
	 * 设置右上方按钮是否可用 (此时点击无反映，文字淡灰无背景色)
	 */
	public void setRightEnable(boolean enable) {
		// Disabling removes the right area's background entirely, including the album drawable
		// from mode 4; enabling sets more_setting_bg_selector with black text.
		this.rightEnabled = enable;
		Drawable backgDrawable = null;
		
		int color;
		if (enable) {
			backgDrawable = getResources().getDrawable(R.drawable.more_setting_bg_selector);
			color = getResources().getColor(R.color.common_black);
		} else {
			color = getResources().getColor(R.color.common_font_grey);
		}
		
		rightText.setTextColor(color);
		rightLayout.setBackgroundDrawable(backgDrawable);

	}

	/**
	 * Loads through Global.getContext() resources rather than this view's context, as
	 * setLeftImage(int) does.
	 */
	public void setRightImage(int R_id) {
		Drawable rightdrawable = Global.getContext().getResources()
				.getDrawable(R_id);
		rightImage.setImageDrawable(rightdrawable);
	}

	public void setRightImage(Drawable rightdrawable) {
		rightImage.setImageDrawable(rightdrawable);
	}

	public void setRightOfLeftImage(Drawable rightdrawable) {
			// Sets the image content of leftOfRightImage, the same view whose click fires
			// onRightExtraClick.
			leftOfRightImage.setImageDrawable(rightdrawable);
	}
	
	public void setRightTxtColor(int color) {
		rightText.setTextColor(color);
	}

	/** 设置中间标题 String */
	public void setTitle(String title) {
		titleText.setText(title);
	}

	/** 设置titleImag 图片 */
	public void setTitleImg(Drawable drawable) {
		titleImage.setImageDrawable(drawable);
	}
	
	/** 设置数字标题，不大于0时清空 */
	public void setTxtNumTitle(int num){
		// For example 5 shows "5", while 0 or -2 clears the text, so callers can pass a count
		// directly.
		if(num > 0)
	        numTitleText.setText(num + "");
		else
			numTitleText.setText("");
	}

	/** 设置右文本 */
	public void setTxtRight(String rightTxt) {
		rightText.setText(rightTxt);
	}

	
}
