/*
 * A reusable title bar that inflates its own layout, caches its child views and acts as the click
 * listener for the left area, right area, title text, title image, right text button and the image
 * left of the right area. Callers pick a preset with setMode or setStyle, then fill in the title,
 * text and images with the setters. Each click goes through onClick to the one
 * HeaderButtonListener set with setIBtnListener. Right-area clicks are gated by the rightEnabled
 * flag, which setRightEnable also uses to restyle the right side.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
public class KeZhanHeader extends RelativeLayout implements View.OnClickListener {

	private RelativeLayout rightLayout;
	private RelativeLayout leftLayout;
	private RelativeLayout titleLayout;
	private RelativeLayout picScanTitleLayout;
	private TextView titleText;
	private TextView picScanTitleText;
	private TextView picScanTimeText;
	private TextView rightText;
	private TextView rightBtnText;
	private ImageView leftImage;
	private ImageView leftOfRightImage;
	private ImageView titleImage;
	private ImageView rightImage;
	private RelativeLayout mainLayout;
	/**
	 * Last preset passed to setMode; it is only stored and switched on there, and the initial 1 is
	 * not applied to the views until setMode is actually called.
	 */
	private int mode = 1;
	private HeaderButtonListener listener;
	/**
	 * Read once from the header_bar_height dimension in initViews, so getHeaderHeight returns that
	 * resource value rather than the measured height of this view.
	 */
	private int headerHeight;
	private View dividerView;
	/**
	 * Gates onRightClick in onClick; stays true until setRightEnable(false) is called.
	 */
	private boolean rightEnabled = true;

	public KeZhanHeader(Context context) {
		super(context);
		initViews();
	}

	public KeZhanHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public KeZhanHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	/**
	 * Inflates with attachToRoot true so the layout's views become children of this
	 * RelativeLayout, which is why the findViewById calls below find them. It must run before any
	 * setter, since every setter dereferences a field assigned here.
	 */
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.kezhan_header_layout, this, true);
		leftLayout = (RelativeLayout) findViewById(R.id.rela_left);
		leftLayout.setOnClickListener(this);

		rightLayout = (RelativeLayout) findViewById(R.id.rela_right);
		rightLayout.setOnClickListener(this);

		titleLayout = (RelativeLayout) findViewById(R.id.header_title);

		picScanTitleLayout = (RelativeLayout) findViewById(R.id.header_pic_scan_title);
		picScanTitleText = (TextView) findViewById(R.id.pic_scan_title);
		picScanTimeText = (TextView) findViewById(R.id.pic_scan_time);

		titleText = (TextView) findViewById(R.id.title);
		titleText.setOnClickListener(this);
		rightText = (TextView) findViewById(R.id.textView_header_right);
		rightImage = (ImageView) findViewById(R.id.img_header_right);
		titleImage = (ImageView) findViewById(R.id.img);
		titleImage.setOnClickListener(this);
		headerHeight = (int) getResources().getDimension(
				R.dimen.header_bar_height);
		mainLayout = (RelativeLayout) findViewById(R.id.rela_main);
		dividerView = (View) findViewById(R.id.divider_header);
		leftImage = (ImageView) findViewById(R.id.img_back);
		rightBtnText = (TextView) findViewById(R.id.txt_header_right_btn);
		rightBtnText.setOnClickListener(this);
		leftOfRightImage = (ImageView) findViewById(R.id.img_header_leftOfRight);
		leftOfRightImage.setOnClickListener(this);
	}

	/** 隐藏左边按钮 */
	public void hideLeft() {
		// INVISIBLE keeps the left area's space in the layout, unlike hideRight, which uses GONE.
		this.leftLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * @param mode
	 *            <br>
	 *            设置处理按钮模式，当前值如下 1,左边按钮
	 *            2,左边按钮与右边文字按钮 4,相册样式 6，左右 7，左中右，中间带图标
	 *            8，左中右，中间带图标
	 * 
	 *            11 相册详情
	 */
	public void setMode(int mode) {
		this.mode = mode;
		// Only these four views are reset before each preset; titleImage, rightBtnText,
		// leftOfRightImage, titleLayout, colours, backgrounds and the rightLayout width from
		// earlier calls carry over. A value with no case, such as 3 or 5, leaves both side areas
		// hidden.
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
			int txtwidth = (int) getResources().getDimension(
					R.dimen.header_bar_txt_width);
			LayoutParams txtParams = (LayoutParams) rightLayout
					.getLayoutParams();
			// Fixes the right area's width to header_bar_txt_width for the text button; no other
			// mode resets it, so the width stays when another mode is chosen later.
			txtParams.width = txtwidth;
			rightLayout.setLayoutParams(txtParams);
			break;

		// Album style: the header background and divider take the album colours, the title turns
		// white and both side areas get the header_pic_rela_bg drawable.
		case 4:
			int colorId = getResources().getColor(
					R.color.header_rela_bg_ablum);
			mainLayout.setBackgroundColor(colorId);

			int dividerId = getResources().getColor(
					R.color.header_rela_bg_ablum_divider);
			dividerView.setBackgroundColor(dividerId);

			titleText.setTextColor(getResources().getColor(
					R.color.common_white));

			Drawable photoLeftbg = getResources().getDrawable(
					R.drawable.header_pic_rela_bg);
			leftLayout.setVisibility(View.VISIBLE);
			leftLayout.setBackgroundDrawable(photoLeftbg);

			Drawable photoRightbg = getResources().getDrawable(
					R.drawable.header_pic_rela_bg);
			rightLayout.setVisibility(View.VISIBLE);
			rightLayout.setBackgroundDrawable(photoRightbg);
			rightImage.setVisibility(View.VISIBLE);
			break;
		case 6:
			rightLayout.setVisibility(View.VISIBLE);
			rightImage.setVisibility(View.VISIBLE);
			leftLayout.setVisibility(View.VISIBLE);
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
			this.leftLayout.setVisibility(View.VISIBLE);
			break;
		case 10:
			rightLayout.setVisibility(View.VISIBLE);
			rightImage.setVisibility(View.VISIBLE);
			leftLayout.setVisibility(View.VISIBLE);
			leftOfRightImage.setVisibility(View.VISIBLE);
			Drawable Rdrawable = getResources().getDrawable(
					R.drawable.search_header);
			leftOfRightImage.setBackgroundDrawable(Rdrawable);
			break;
		case 11:// 显示相册主图详情头部
			// Swaps the normal title for the picture-scan title block filled by setPicScanTitle
			// and setPicScanTime; no mode makes titleLayout visible again.
			titleLayout.setVisibility(View.GONE);
			picScanTitleLayout.setVisibility(View.VISIBLE);
			colorId = getResources().getColor(R.color.header_rela_bg_ablum);
			mainLayout.setBackgroundColor(colorId);

			dividerId = getResources().getColor(
					R.color.header_rela_bg_ablum_divider);
			dividerView.setBackgroundColor(dividerId);

			titleText.setTextColor(getResources().getColor(
					R.color.common_white));

			photoLeftbg = getResources().getDrawable(
					R.drawable.header_pic_rela_bg);
			leftLayout.setVisibility(View.VISIBLE);
			leftLayout.setBackgroundDrawable(photoLeftbg);

			photoRightbg = getResources().getDrawable(
					R.drawable.header_pic_rela_bg);
			rightLayout.setVisibility(View.VISIBLE);
			rightLayout.setBackgroundDrawable(photoRightbg);
			rightImage.setVisibility(View.VISIBLE);
			leftOfRightImage.setVisibility(View.VISIBLE);
			// Same slot as mode 10 but with the photo_delete drawable as its background; a click
			// on it still reaches onRightExtraClick.
			Rdrawable = getResources().getDrawable(R.drawable.photo_delete);
			leftOfRightImage.setBackgroundDrawable(Rdrawable);
			break;
		case 12:
			rightLayout.setVisibility(View.VISIBLE);
			rightImage.setVisibility(View.VISIBLE);
			leftLayout.setVisibility(View.VISIBLE);
			titleText.setTextColor(getResources().getColor(
					R.color.common_white));
			break;
		case 13:
			leftLayout.setVisibility(View.VISIBLE);
			rightLayout.setVisibility(View.VISIBLE);
			rightImage.setVisibility(View.VISIBLE);
			break;
		case 14:
			leftLayout.setVisibility(View.VISIBLE);
			setLeftImage(R.drawable.icon_arrow_write_back);
			// Goes through the overridden setBackgroundColor, so the colour lands on mainLayout
			// rather than on this view.
			setBackgroundColor(getResources().getColor(R.color.app_color));
			titleText.setTextColor(getResources().getColor(
					R.color.common_white));
			setDividerHidden(true);
			break;
		}
	}

	/**
	 * 设置底下的分割线的隐藏
	 * 
	 * @param isHidden
	 */
	public void setDividerHidden(boolean isHidden){
		this.dividerView.setVisibility(isHidden ? View.GONE : View.VISIBLE);
	}
	
	/** 隐藏右边按钮 */
	public void hideRight() {
		this.rightLayout.setVisibility(View.GONE);
	}

	/**
	 * 右边按钮的显示或隐藏
	 * 
	 * @param isVisible
	 */
	public void setRightBtnVisible(boolean isVisible) {
		if (isVisible)
			rightBtnText.setVisibility(View.VISIBLE);
		else
			rightBtnText.setVisibility(View.GONE);
	}

	/** 显示右边按钮 */
	public void showRight() {
		this.rightLayout.setVisibility(View.VISIBLE);
	}

	/** 获取头部高度 */
	public int getHeaderHeight() {
		return this.headerHeight;
	}

	/** 获取当前右侧按钮点击是否可用 */
	public boolean getRightEnable() {
		return this.rightEnabled;
	}

	@Override
	public void onClick(View v) {
		// Without a listener every click is dropped; the listener is read at click time, so
		// setIBtnListener may be called before or after setMode.
		if (listener == null)
			return;
		if (v == leftLayout)
			listener.onLeftClick();
		else if (v == rightLayout) {
			// When disabled, the click is swallowed here rather than by disabling the view, so the
			// right area stays clickable but nothing is reported.
			if (rightEnabled)
				listener.onRightClick();
		} else if (v == titleText || v == titleImage)
			listener.onTitleClick();
		else if (v == rightBtnText || v == leftOfRightImage)// 右边文字按钮或右侧附加图片点击都会调用
			listener.onRightExtraClick();
	}

	@Override
	public void setBackgroundColor(int formatColor) {
		// Applies the colour to mainLayout instead of calling the superclass, so this view's own
		// background is left untouched.
		mainLayout.setBackgroundColor(formatColor);
	}

	/** 添加标题按钮监听 */
	public void setIBtnListener(HeaderButtonListener listener) {
		this.listener = listener;
	}

	/** 同 setMode */
	public void setStyle(int style) {
		setMode(style);
	}

	public static final int B_LEFT = 1;
	public static final int B_RIGHT = 2;

	/** 按按钮类型回调：左侧按钮 B_LEFT，右侧按钮 B_RIGHT */
	public static class IButtonClickListener extends HeaderButtonListener {
		public void onClick(int type) {
		}

		@Override
		public void onLeftClick() {
			onClick(B_LEFT);
		}

		@Override
		public void onRightClick() {
			onClick(B_RIGHT);
		}
	}

	/** 设置左边按钮图片 */
	public void setLeftImage(int R_id) {
		// Resolves the drawable through Global.getContext() rather than this view's own context.
		Drawable leftdrawable = Global.getContext().getResources()
				.getDrawable(R_id);
		leftImage.setImageDrawable(leftdrawable);
	}

	public void setLeftImage(Drawable leftdrawable) {
		leftImage.setImageDrawable(leftdrawable);
	}

	public void setLeftOfRightImg() {
	}

    public void setPicScanTime(String time){
        // A null or empty string leaves the previous text in place instead of clearing it.
        if(!TextUtils.isEmpty(time)){
            picScanTimeText.setText(time);
        }
    }

    public void setPicScanTitle(String title){
        if(!TextUtils.isEmpty(title)){
            picScanTitleText.setText(title);
        }
    }

	/**
	 * 设置右上方按钮是否可用 (此时点击无反映，文字淡灰无背景色)
	 */
	public void setRightEnable(boolean enable) {
		// Enabled gives a selector background and black text; disabled gives grey text and a null
		// background, which removes whatever setMode put there, such as the album drawable of
		// modes 4 and 11. Re-enabling installs more_setting_bg_selector, not that drawable.
		this.rightEnabled = enable;
		Drawable backgDrawable = null;

		int color;
		if (enable) {
			backgDrawable = getResources().getDrawable(
					R.drawable.more_setting_bg_selector);
			color = getResources().getColor(R.color.common_black);
		} else {
			color = getResources().getColor(R.color.common_font_grey);
		}

		rightText.setTextColor(color);
		rightLayout.setBackgroundDrawable(backgDrawable);

	}

	public void setRightImage(int R_id) {
		Drawable rightdrawable = Global.getContext().getResources()
				.getDrawable(R_id);
		rightImage.setImageDrawable(rightdrawable);
	}

	public void setRightImage(Drawable rightdrawable) {
		rightImage.setImageDrawable(rightdrawable);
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

	/** 设置右文本 */
	public void setTxtRight(String rightTxt) {
		rightText.setText(rightTxt);
	}

}
