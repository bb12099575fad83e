/*
 * One row of a bank account form: a title, an edit field (or, for type 5, a read-only text) and an
 * arrow shown on rows that open a choice. setItemType fixes the title, the hint, the input rules
 * and the visible parts. The stored type then routes setValue, setInputTxt, getInputTxt and
 * setEditColor to the right view. While the enabled flag is set, taps on the row or on either text
 * become a DoneCallback.onDone call. Edits to the field are forwarded to an EditableCallback
 * through one TextWatcher that stays registered while the view is attached.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.common.component.BankInputEditTxt;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.DoneCallback;
import com.veldato.kezhansas.listener.EditableCallback;

public class BankAccItemView extends RelativeLayout implements View.OnClickListener{
	private TextView titleText;
	private EditText editText;
	private ImageView arrowImage;
	private TextView tvText;

	private DoneCallback listener;

	private int type;

	private EditableCallback txtChangeListener;

	/**
	 * Gate for onClick. Only setClickEnabled changes it, and that method shows or hides the arrow
	 * at the same time.
	 */
	private boolean enabled = true;

	public BankAccItemView(Context context) {
		super(context);
		initViews();
	}

	public BankAccItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews(){
		LayoutInflater inflater= (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.bankacc_itemview_layout, this, true);
		view.setOnClickListener(this);

		this.titleText=(TextView)this.findViewById(R.id.txt_title);
		this.arrowImage=(ImageView)this.findViewById(R.id.img_arrow);
		this.editText=(EditText)this.findViewById(R.id.edit_txt);
		this.editText.setOnClickListener(this);
		this.tvText = (TextView) this.findViewById(R.id.tv_txt);
		this.tvText.setOnClickListener(this);
	}

	public void clearInput() {
		this.editText.setText("");
	}

	public void setItemType(int type){
		this.type = type;

		String title = null;
		String hint = null;
		switch (type){
			case 1:
				title = "姓名";
				hint = "请填写";
				this.arrowImage.setVisibility(View.INVISIBLE);
				break;
			case 2:
				title = "身份证号";
				hint = "请填写";
				this.arrowImage.setVisibility(View.INVISIBLE);
				// Identity number rows accept only digits and X or x, up to 18 characters. The
				// length filter replaces any filters already on the field.
				this.editText.setKeyListener(DigitsKeyListener.getInstance("0123456789Xx"));
				this.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
				break;
			case 3:
				title = "法人开户行";
				hint = "请选择";
				this.arrowImage.setVisibility(View.VISIBLE);
				this.setEditAble(false);
				break;
			case 4:
				title = "开户行所在城市";
				hint = "请选择";
				this.arrowImage.setVisibility(View.VISIBLE);
				this.setEditAble(false);
				break;
			case 5:
				title = "开户行支行";
				hint = "请选择";
				this.tvText.setVisibility(View.VISIBLE);
				// Type 5 hides the edit field entirely and shows tvText, so its value lives in
				// tvText for setValue, getInputTxt and setEditColor.
				this.editText.setVisibility(View.GONE);
				this.arrowImage.setVisibility(View.VISIBLE);
				this.setEditAble(false);
				break;
			case 6:
				((BankInputEditTxt) this.editText).setType(1);
				title = "开户银行账号";
				hint = "请填写";
				this.arrowImage.setVisibility(View.INVISIBLE);
				break;
			case 7:
				title = "营业执照号码";
				hint = "请输入";
				this.arrowImage.setVisibility(View.INVISIBLE);
				break;
			case 8:
				title = "公司全名";
				hint = "请输入";
				this.arrowImage.setVisibility(View.INVISIBLE);
				break;
			case 9:
				title = "卡号类型";
				hint = "请选择";
				this.arrowImage.setVisibility(View.VISIBLE);
				this.setEditAble(false);
			default:
				break;
		}
		// Title and hint are checked separately. A type outside 1 to 9 leaves both as inflated.
		if(!TextUtils.isEmpty(title)){
			this.titleText.setText(title);
		}
		if(!TextUtils.isEmpty(hint)){
			this.editText.setHint(hint);
			this.tvText.setHint(hint);
		}
	}

	public void setValue(String value) {
		// Empty or null values are ignored, so this cannot clear a row; clearInput empties the
		// edit field instead. Any value shown is forced to black.
		if(!TextUtils.isEmpty(value)){
			int blackColor = this.getResources().getColor(R.color.common_font_black);
			if (type == 5) {
				this.tvText.setText(value);
				this.tvText.setTextColor(blackColor);
			} else {
				this.editText.setText(value);
				this.editText.setTextColor(blackColor);
			}
		}
	}

	public void setClickEnabled(boolean enabled) {
		if (enabled) {
			this.arrowImage.setVisibility(View.VISIBLE);
			this.enabled = true;
		} else {
			this.arrowImage.setVisibility(View.INVISIBLE);
			this.enabled = false;
		}
	}

	public EditText getEditTxt(){
		return editText;
	}

	public String getInputTxt(){
		// Type 6 asks BankInputEditTxt for its input, type 5 reads tvText, and all other types
		// return the field's raw text.
		if (this.type == 6) {
			return ((BankInputEditTxt) this.editText).getInputTxt();
		} else if (this.type == 5) {
			return this.tvText.getText().toString();
		}
		return this.editText.getText().toString();
	}

	public void onClick(View paramview) {
		// paramview == this catches taps on the row itself, because the inflated root is this
		// view. Taps are dropped when no listener is set or after setClickEnabled(false).
		if (this.listener != null
				&& this.enabled
				&& ((paramview == this)
				|| paramview == this.editText
				|| paramview == this.tvText)) {
			this.listener.onDone();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		if (txtChangeListener != null) {
			editText.removeTextChangedListener(textWatcher);
			editText.addTextChangedListener(textWatcher);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		editText.removeTextChangedListener(textWatcher);
	}

	public void setBankAccListener(DoneCallback listener){
		this.listener = listener;
	}

	public void setEditAble(boolean enabled){
		if(!enabled){
			this.editText.setFocusable(false);
			this.editText.setFocusableInTouchMode(false);
			// A non-clickable tvText no longer consumes taps. They reach the row, whose own
			// listener still calls onClick with the row as the view.
			this.tvText.setClickable(false);
		}else{
			this.editText.setFocusable(true);
			this.editText.setFocusableInTouchMode(true);
			this.tvText.setClickable(true);
		}
	}

	public void setEditColor(boolean darkBg) {
		int colorGrey = this.getResources().getColor(R.color.common_font_grey);
		int colorBlack = this.getResources().getColor(R.color.common_font_black);
		if (darkBg){
			// The same type 5 routing as setValue, so the colour lands on whichever view is
			// showing.
			if (type == 5) {
				this.tvText.setTextColor(colorGrey);
			} else {
				this.editText.setTextColor(colorGrey);
			}
		} else {
			if (type == 5) {
				this.tvText.setTextColor(colorBlack);
			} else {
				this.editText.setTextColor(colorBlack);
			}
		}
	}

	public void setITxtChangeListener(EditableCallback l){
		this.txtChangeListener = l;

		editText.removeTextChangedListener(textWatcher);
		editText.addTextChangedListener(textWatcher);
	}

	public void setInputTxt(String inputTxt){
		if(!TextUtils.isEmpty(inputTxt)){
			if (type != 6) {
				// Type 5 writes the value to both tvText and the hidden edit field. Empty input is
				// ignored, as in setValue.
				if (type == 5) {
					this.tvText.setText(inputTxt);
				}
				this.editText.setText(inputTxt);
			} else {
				((BankInputEditTxt) this.editText).setInputTxt(inputTxt);
			}
		}
	}

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			if (txtChangeListener != null) {
				txtChangeListener.onEditableChanged(editable);
			}
		}
	};

}
