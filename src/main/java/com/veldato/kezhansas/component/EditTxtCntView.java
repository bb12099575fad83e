/*
 * Wraps an EditText with a counter label showing how many characters remain below maxLength, and a
 * TextWatcher updates the label on every text change.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;

/**
 *带计数的EditText
 */
public class EditTxtCntView extends RelativeLayout {

	private final String tag = "EditTxtCntView";
	private EditText editText;
	private TextView countView;
	/**
	 * 最大长度
	 */
	private int maxLength = 500;

	private TextWatcher textWatcher        = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Counts the whole current text instead of using the change arguments. For example,
			// 480 characters shows 20, and text over 500 shows a negative number because the value
			// is not clamped here.
			String et     = editText.getText().toString();
			int    length = et.length();
			int    count2 = maxLength - length;
			countView.setText("" + count2);
		}
	};

	public EditTxtCntView(Context context) {
		super(context);
		initView();
	}

	public EditTxtCntView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public EditTxtCntView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * This class writes the counter label only from the watcher, so it keeps its layout text until
	 * the first change.
	 */
	private void initView() {
		LayoutInflater lay = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		lay.inflate(R.layout.edittxtcnt_view_layout, this, true);
		editText = (EditText) findViewById(R.id.edittxt);
		editText.addTextChangedListener(textWatcher);
		countView = (TextView) findViewById(R.id.txtview_cnt);
	}

	public String getTextInfo() {
		return editText.getText().toString();
	}

	public void setTextInfo(String info) {
		// Null or empty info is ignored, so this cannot clear existing text; non-empty text passes
		// through the watcher and refreshes the counter.
		if (!TextUtils.isEmpty(info)) {
			editText.setText(info);
		}
	}


}
