/*
 * Shows a bottom sheet with two numeric wheels for choosing a minimum and a maximum age. After
 * show() has run onCreate and bound the wheels, setSelectedAges gives each wheel a fresh 0–20
 * adapter and moves it to a starting position. On OK, the code checks that the first wheel is
 * below the second before passing both values to DateAdapter.onDateChanged. An invalid pair shows
 * a toast and keeps the dialog open, while a valid OK or a cancel dismisses it.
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
import android.widget.TextView;

import com.veldato.common.app.Global;
import com.veldato.common.log.DeviceUtil;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.component.datepicker.adapter.NumericWheelAdapter;
import com.veldato.kezhansas.component.datepicker.adapter.NumericWheelAdapter2;
import com.veldato.kezhansas.component.datepicker.view.WheelChangeListener;
import com.veldato.kezhansas.component.datepicker.view.WheelView;
import com.veldato.kezhansas.listener.DateAdapter;

public class FitAgeDialog extends Dialog implements View.OnClickListener {

	private final static String TAG = FitAgeDialog.class.getSimpleName();
	private TextView titleText;
	private TextView okButton;
	private TextView cancelButton;
	private WheelView firstWheel;
	private WheelView secondWheel;

	private NumericWheelAdapter2 firstAdapter = null;
	private NumericWheelAdapter2 secondAdapter = null;

	private DateAdapter listener;

	public FitAgeDialog(Context context, int theme) {
		super(context, theme);
		initWindow();
	}

	private void initWindow() {
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.popwin_animation);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * Wheel positions are indexes, and because both ranges start at 0, an index equals the age:
	 * setSelectedAges(3, 8) shows 3 and 8. The values go straight to setCurrentItem without a
	 * range check here.
	 */
	public void setSelectedAges(int minValue,int maxValue){
		firstAdapter = new NumericWheelAdapter(getContext(), 0, 20);
		firstAdapter.setLabel("");
		firstWheel.setViewAdapter(firstAdapter);
		firstWheel.setCurrentItem(minValue);

		secondAdapter = new NumericWheelAdapter(getContext(), 0, 20);
		secondAdapter.setLabel("");
		secondWheel.setViewAdapter(secondAdapter);
		secondWheel.setCurrentItem(maxValue);
	}

	public void setListener(DateAdapter listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v == okButton) {
			int first = firstWheel.getCurrentItem();
			int second = secondWheel.getCurrentItem();
			// Equal ages are rejected as well: 5 and 5 shows the toast, while 4 and 5 passes.
			if(first >= second){
				Global.showToast("最小年龄应小于最大年龄");
				return;
			}
			if (listener != null) {
				listener.onDateChanged(first,second);
			}
		}
		// Reached by cancel and by a valid OK, including when no listener is set.
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_fit_age_select, null);

		okButton = (TextView) view.findViewById(R.id.text_ok);
		okButton.setOnClickListener(this);
		titleText = (TextView) view.findViewById(R.id.text_title);
		cancelButton = (TextView) view.findViewById(R.id.text_cancel);
		cancelButton.setOnClickListener(this);

		firstWheel = (WheelView) view.findViewById(R.id.wheel_first);
		secondWheel = (WheelView) view.findViewById(R.id.wheel_second);

		// Only the first wheel gets the scrolling listener, and both of its callbacks are empty,
		// so scrolling one wheel never moves the other.
		firstWheel.addScrollingListener(wheelListener);
		firstWheel.setDrawShadows(false);
		secondWheel.setDrawShadows(false);

		// Full screen width, with a fixed height taken from the datepicker_height dimension.
		int width = DeviceUtil.screenWidth;
		int height = (int) getContext().getResources().getDimension(R.dimen.datepicker_height);
		setContentView(view, new ViewGroup.LayoutParams(width, height));
		getWindow().setGravity(Gravity.BOTTOM);
	}

	private WheelChangeListener wheelListener = new WheelChangeListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {

		}
	};
	
}
