/*
 * A two-option radio control with a title and a left and right choice, each made of an icon and a
 * label. The selection lives in the icons' selected flags, and updateTextColor keeps each label
 * black when its icon is selected and grey when it is not. setMode sets the labels for a numbered
 * mode, and some modes also change the icon backgrounds and start with the right side selected.
 * Taps toggle a side and then notify the ViewAdapter. getSelected turns the current flags into a
 * mode-dependent number, and setSelected sets the flags from one of three codes.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.ViewAdapter;

/**
 * 自定义radioView
 */
public class MRadioView extends RelativeLayout implements View.OnClickListener {

	private final String tag = "MRadioView";

	private ImageView leftIcon, rightIcon;
	private TextView titleText, leftText, rightText;
	private LinearLayout leftLayout, rightLayout;

	/**
	 * Stores the value given to setMode, and getSelected uses it to decide which numbers to
	 * return; it stays 0 until setMode is called.
	 */
	private int type;

	private ViewAdapter listener;

	public MRadioView(Context context) {
		super(context);
		initView();
	}

	public MRadioView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public MRadioView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.my_radio_button, this, true);

		leftIcon = (ImageView) this.findViewById(R.id.img_left);
		rightIcon = (ImageView) this.findViewById(R.id.img_right);

		// The left side starts selected, and leftText is coloured to match below; rightText keeps
		// the colour from the layout.
		leftIcon.setSelected(true);

		leftLayout = (LinearLayout) findViewById(R.id.layout_left);
		leftLayout.setOnClickListener(this);
		rightLayout = (LinearLayout) findViewById(R.id.layout_right);
		rightLayout.setOnClickListener(this);

		titleText = (TextView) this.findViewById(R.id.txt_title);
		leftText = (TextView) findViewById(R.id.txt_left);
		updateTextColor(leftText, true);
		rightText = (TextView) this.findViewById(R.id.txt_right);
	}


	/**
	 * True gives the black font colour and false the grey one. Every change to selection calls
	 * this, so the label colour always follows its icon's state.
	 */
	private void updateTextColor (TextView text, boolean light) {
		if (light) {
			text.setTextColor(getResources().getColor(R.color.common_font_black));
		}
		else {
			text.setTextColor(getResources().getColor(R.color.common_font_grey));
		}
	}

	/**
	 *	设置模式
	 */
	public void setMode (int t) {
		// The mode is stored even when no case matches, and then the layout's texts stay as they
		// were. Modes 2 to 4 change only the texts, mode 5 also swaps both icon backgrounds, and
		// modes 6 to 8 also move the initial selection to the right.
		type = t;
		switch (type) {
			case 2:
				titleText.setText("员工状态");
				leftText.setText("全职");
				rightText.setText("兼职");
				break;
			case 3:
				titleText.setText("");
				leftText.setText("天");
				rightText.setText("课时");
				break;
			case 4:
				titleText.setText("是否有基础");
				leftText.setText("是");
				rightText.setText("否");
				break;
			case 5:
				titleText.setText("审核结果");
				leftText.setText("同意");
				rightText.setText("不同意");
				leftIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_radiobtn_selector));
				rightIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_radiobtn_selector));
				break;
			case 6:
				titleText.setText(getResources().getString(R.string.setting_information_student_sex_select_title));
				leftText.setText("是");
				rightText.setText("否");
				leftIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_radiobtn_selector));
				rightIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_radiobtn_selector));

				// Modes 6 to 8 start with the right side selected: the right label is black and
				// the left icon and label are cleared.
				updateTextColor(rightText, true);

				leftIcon.setSelected(false);
				rightIcon.setSelected(true);
				updateTextColor(leftText, false);
				break;
			case 7:
				titleText.setText(getResources().getString(R.string.setting_information_student_birthday_select_title));
				leftText.setText("是");
				rightText.setText("否");
				leftIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_radiobtn_selector));
				rightIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_radiobtn_selector));

				updateTextColor(rightText, true);

				leftIcon.setSelected(false);
				rightIcon.setSelected(true);
				updateTextColor(leftText, false);
				break;
			case 8:
				titleText.setText(getResources().getString(R.string.setting_information_student_message_select_title));
				leftText.setText("是");
				rightText.setText("否");
				leftIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_radiobtn_selector));
				rightIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_radiobtn_selector));

				updateTextColor(rightText, true);

				leftIcon.setSelected(false);
				rightIcon.setSelected(true);
				updateTextColor(leftText, false);
				break;
			default:
				break;
		}
	}

	/**
	 * 状态
	 */
	public int getSelected () {
		// In modes 4 to 8, left gives 1 and right gives 0, so "right selected" and "nothing
		// selected" both return 0. In other modes, left gives 1, right gives 2 and nothing
		// selected gives 0.
		if (type == 4 || type == 5
				|| type == 6 || type == 7
				|| type == 8) {
			if (leftIcon.isSelected()) {
				return 1;
			} else if (rightIcon.isSelected()) {
				return 0;
			}
		} else {
			if (leftIcon.isSelected()) {
				return 1;
			} else if (rightIcon.isSelected()) {
				return 2;
			}
		}
		return 0;

	}

	@Override
	public void onClick(View v) {
		// A tap toggles the tapped side. Only when that side becomes selected is the other side
		// cleared, so deselecting leaves both sides off. For example, with left selected, tapping
		// left sets b to true, clears left and leaves right off, so getSelected then returns 0.
		if (v == leftLayout) {
			boolean b = leftIcon.isSelected();
			leftIcon.setSelected(!b);
			updateTextColor(leftText, !b);
			if (! b) {
				rightIcon.setSelected(b);
				updateTextColor(rightText, b);
			}
			// The listener runs after the flags and colours are updated, so it can call
			// getSelected and read the new state.
			if (null != listener ){
				listener.onViewClick(leftLayout);
			}
		}
		else if (v == rightLayout) {
			boolean b = rightIcon.isSelected();
			rightIcon.setSelected(!b);
			updateTextColor(rightText, !b);
			if (! b) {
				leftIcon.setSelected(b);
				updateTextColor(leftText, b);
			}
			if (null != listener ){
				listener.onViewClick(rightLayout);
			}
		}
	}

	/**
	 * Replaces any earlier listener, and passing null turns the notifications off.
	 */
	public void setListener (ViewAdapter l) {
		this.listener = l;
	}

	/**
	 * 256 selects only the left side, 257 only the right side, and 258 neither side. Any other
	 * value leaves the state unchanged. The listener is not called from here.
	 */
	public void setSelected ( int selected) {

		if ( selected == 256 ) {
			leftIcon.setSelected(true);
			updateTextColor(leftText, true);
			rightIcon.setSelected(false);
			updateTextColor(rightText, false);
		}
		else if ( selected == 257) {
			leftIcon.setSelected(false);
			updateTextColor(leftText, false);
			rightIcon.setSelected(true);
			updateTextColor(rightText, true);
		}
		else if ( selected == 258 ) {
			leftIcon.setSelected(false);
			updateTextColor(leftText, false);
			rightIcon.setSelected(false);
			updateTextColor(rightText, false);
		}
	}
}
