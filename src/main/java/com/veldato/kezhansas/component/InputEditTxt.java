/*
 * Provides a single input row whose hint, input type and extra controls depend on a numeric mode,
 * plus a clear icon that appears while there is text. In mode 4 the button starts a 60-second
 * countdown driven by a main-thread Handler. Each message shows the remaining seconds and reposts
 * itself with one less after a second, until zero restores the button text and calls the
 * listener's onFinish. pendingNum mirrors the next queued value, so a countdown paused by
 * detaching from the window resumes where it stopped on reattach. Verify-code taps reach the
 * PairAdapter's onStart, and text edits go to the EditableCallback.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.EditableCallback;
import com.veldato.kezhansas.listener.PairAdapter;

public class InputEditTxt extends RelativeLayout implements TextWatcher,
		OnClickListener {
	private final String tag = "InputEditTxt";

	private EditText editTxt;
	private Button verifyCodeBtn;
	private View lineView;
	private ImageView imgVerifyCode;
	private ImageView clearImg;

	/**
	 * setMode configures views only for values 1 to 11. Any other value is stored but changes
	 * nothing.
	 */
	private int mode;// 1:用户名 ; 2:密码; 3:手机号
	private EditableCallback txtChangeListener;

	public InputEditTxt(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public InputEditTxt(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public InputEditTxt(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.input_edittxt_layout, this, true);

		editTxt = (EditText) findViewById(R.id.edit_txt);
		editTxt.addTextChangedListener(this);

		lineView = findViewById(R.id.view_line);

		verifyCodeBtn = (Button) findViewById(R.id.btn_verifycode);
		verifyCodeBtn.setOnClickListener(this);

		imgVerifyCode = (ImageView) findViewById(R.id.img_verify_code);
		imgVerifyCode.setOnClickListener(this);
		
		clearImg = (ImageView)findViewById(R.id.img_clear);
		clearImg.setOnClickListener(this);
	}

	

	/**
	 * Stops a running countdown at once by dropping the queued tick and restoring the button's
	 * default text. Unlike reaching zero, it does not call the listener's onFinish.
	 */
	public void resetVerifyCode() {
		countingDown = false;
		verifyCodeBtn.setSelected(false);
		handler.removeMessages(countdownWhat);
		String txt = getResources().getString(R.string.register_get_verifycode);
		verifyCodeBtn.setText(txt);
		
	}

	/**
	 * Each case sets only what it touches, and the input type is never reset, so calling setMode
	 * again can keep a password or phone type from the earlier mode. Mode 1 keeps the layout's
	 * default input type.
	 */
	public void setMode(int mode) {
		this.mode = mode;

		String hint;
		switch (this.mode) {
		case 1:
			hint = getResources().getString(R.string.login_input_hint_str);
			editTxt.setHint(hint);
			break;
		case 2:
			hint = getResources().getString(R.string.login_input_hint_str_pwd);
			editTxt.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			editTxt.setHint(hint);
			break;

		case 3:
			hint = getResources().getString(R.string.common_str_tel);
			editTxt.setHint(hint);
			editTxt.setInputType(InputType.TYPE_CLASS_PHONE);
			break;
		case 4:
			hint = getResources().getString(R.string.common_str_verify);
			editTxt.setHint(hint);
			editTxt.setInputType(InputType.TYPE_CLASS_PHONE);
			verifyCodeBtn.setVisibility(View.VISIBLE);

			// Modes 4 and 10 give the divider line a right margin taken from
			// login_divider_right_margin; the cast truncates it to whole pixels.
			float f = getResources().getDimension(
					R.dimen.login_divider_right_margin);
			LayoutParams lp = (LayoutParams) lineView.getLayoutParams();
			lp.rightMargin = (int) f;
			lineView.setLayoutParams(lp);
			break;
		case 5:
			hint = getResources().getString(R.string.register_hint_str_pwd);
			editTxt.setHint(hint);
			editTxt.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			break;
		case 6:
			hint = getResources().getString(R.string.repwd_pwd_sure);
			editTxt.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			editTxt.setHint(hint);
			break;
		case 7:
			hint = getResources().getString(R.string.modifyPwd_oldPwd_hint);
			editTxt.setHint(hint);
			editTxt.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			break;
		case 8:
			hint = getResources().getString(R.string.modifyPwd_newPwd_hint);
			editTxt.setHint(hint);
			editTxt.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			break;
		case 9:
			hint = getResources().getString(R.string.modifyPwd_pwd_hint);
			editTxt.setHint(hint);
			editTxt.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			break;
		case 10:
			hint = getResources().getString(R.string.register_input_img_verify_hint);
			editTxt.setHint(hint);
			// INVISIBLE keeps the button's space in the layout while the image code view is shown.
			// Tapping the image calls the listener's onStart.
			verifyCodeBtn.setVisibility(View.INVISIBLE);
			imgVerifyCode.setVisibility(View.VISIBLE);
			Drawable d = getResources().getDrawable(
					R.drawable.round_img_verify_white_shape);
			imgVerifyCode.setBackgroundDrawable(d);

			float d1 = getResources().getDimension(
					R.dimen.login_divider_right_margin);
			LayoutParams lp1 = (LayoutParams) lineView.getLayoutParams();
			lp1.rightMargin = (int) d1;
			lineView.setLayoutParams(lp1);
			break;
		case 11:
			hint = getResources().getString(R.string.common_str_reset_pwd_tel);
			editTxt.setHint(hint);
			editTxt.setInputType(InputType.TYPE_CLASS_PHONE);
			break;

		}

	}

	/**
	 * The what value that marks countdown ticks, so removeMessages can cancel only those ticks.
	 */
	private final int countdownWhat = 0x101;
	private boolean countingDown = false;
	/**
	 * The next value to show, kept in step with the queued message so that onAttachedToWindow can
	 * resume from it.
	 */
	private int pendingNum;
	/**
	 * Bound to the main looper so the button text changes on the UI thread. Example: a tick with
	 * arg1 3 shows 3 and queues 2 one second later, and the tick with 0 ends the countdown, so a
	 * start at 60 finishes about 60 seconds after the tap.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case countdownWhat:
				int num = msg.arg1;
				if (num > 0) {
					String txt = getResources().getString(
							R.string.register_time_down, num);
					verifyCodeBtn.setText(txt);
					
					Message m = Message.obtain();
					m.what = countdownWhat;
					m.arg1 = num - 1;
					pendingNum = num - 1;
					handler.sendMessageDelayed(m, 1000);
					
				} else {
					countingDown = false;
					verifyCodeBtn.setSelected(false);
					// Clears every pending message on this handler, not only countdown ticks.
					handler.removeCallbacksAndMessages(null);
					
					String txt = getResources().getString(
							R.string.register_get_verifycode);
					verifyCodeBtn.setText(txt);
					if(inputListener != null)
						inputListener.onFinish();
				}
				break;
			}
		}
	};

	public void setInputTxt(String txt) {
		// Null and empty text both clear the field.
		if (!TextUtils.isEmpty(txt))
			editTxt.setText(txt);
		else
			editTxt.setText("");
	}

	public String getInputTxt() {
		// Returns the text with leading and trailing whitespace removed, so input made only of
		// spaces comes back empty.
		return editTxt.getText().toString().trim();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * Runs after each edit, including the setText calls in this class. The callback sees the
	 * change first, then the clear icon is shown for non-empty text and removed from the layout
	 * when the text is empty.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (txtChangeListener != null) {
			txtChangeListener.onEditableChanged(s);
		}
		if(!TextUtils.isEmpty(editTxt.getText().toString())){
			clearImg.setVisibility(View.VISIBLE);
		}else{
			clearImg.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Without an input listener, taps on the code button and the code image do nothing; only
		// the clear icon still works.
		if(inputListener != null){
			if (v == verifyCodeBtn) {
				if (mode == 4) {
					// Ignoring taps while countingDown is true prevents a second countdown chain
					// and a second onStart.
					if(!countingDown){
						LogUtils.logInfo(tag, "[onClick] verify code click...");
						verifyCodeBtn.setSelected(true);
						countingDown = true;
						Message m = Message.obtain();
						m.what = countdownWhat;
						m.arg1 = 60;
						pendingNum = 60;
						// The first tick is sent without delay, so the button shows 60 at once.
						handler.sendMessage(m);
						
						inputListener.onStart();
					}
				}else if(mode == 10){
					inputListener.onStart();
				}
			}else if(v == imgVerifyCode){
				inputListener.onStart();
			}
		}
		
		if(v == clearImg){
			editTxt.setText("");
		}
	}

	public void setImgVerifyBitmap(Bitmap imgBmp){
		// Null or recycled bitmaps are ignored, and the previous image stays.
		if(imgBmp != null && !imgBmp.isRecycled()){
			imgVerifyCode.setImageBitmap(imgBmp);
		}
	}
	
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Continues a countdown whose ticks were dropped while detached.
		if (countingDown) {
			handler.removeMessages(countdownWhat);
			Message m = Message.obtain();
			m.what = countdownWhat;
			m.arg1 = pendingNum;
			handler.sendMessage(m);
		}
	}

	@Override
    protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clears the queued ticks but leaves countingDown true, which lets onAttachedToWindow pick
		// the countdown up again.
		handler.removeCallbacksAndMessages(null);
	}
	
	public void setTxtChangeListener(EditableCallback txtChangeListener) {
		this.txtChangeListener = txtChangeListener;
	}
	
	public EditText getEditTxt() {
		return editTxt;
	}
	
	private PairAdapter inputListener;
	public void setInputListener(PairAdapter listener){
		this.inputListener = listener;
	}
	
	public void setMaxEditNum(int maxLens){
		// Replaces any existing input filters with a single length limit. Zero or negative values
		// leave the filters as they are.
		if(maxLens > 0)
			editTxt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLens)});
	}
	
	public void setHint(String hintText){
		// An empty or null hint is ignored, and the current hint stays.
		if(!TextUtils.isEmpty(hintText))
			editTxt.setHint(hintText);
	}
}
