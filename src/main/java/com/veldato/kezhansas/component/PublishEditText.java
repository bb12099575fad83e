/*
 * Combines an EditText with a counter TextView that shows the length of the text after
 * StrUtils.removeWhitespace against maxLength. Each constructor calls initView, which inflates the
 * layout and adds a TextWatcher. After every edit the watcher updates the counter and passes the
 * stripped text to the optional TitleCallback. setMaxLenght installs a LengthFilter, which counts
 * raw characters, including the whitespace the counter leaves out.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.TitleCallback;
import com.veldato.kezhansas.util.StrUtils;

/**
 * Entity：发表的输入框
 */
public class PublishEditText extends RelativeLayout {
    private EditText editText;
    private TextView countText;
    /**
     * 500 appears only in the counter text; no input limit exists until setMaxLenght adds one.
     */
    private int maxLength = 500;
    private TitleCallback textChangeListener;

    public PublishEditText(Context context) {
        super(context);

        initView();
    }

    public PublishEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public PublishEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.publish_edittxt_layout, this, true);

        editText = (EditText) findViewById(R.id.input_edit);
        countText = (TextView) findViewById(R.id.txt_cnt);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String txt = editText.getText().toString();
                txt = StrUtils.removeWhitespace(txt);

                int length = 0;
                if (!TextUtils.isEmpty(txt)) {
                    length = txt.length();
                }

                String txtCount = length + "/" + maxLength;
                countText.setText(txtCount);
                if (textChangeListener != null)
                    textChangeListener.onTitle(txt);
            }
        });
    }

    /**
     * 外部监听
     */
    public void setITxtChangeListener(TitleCallback listener) {
        this.textChangeListener = listener;
    }

    public void setEditTxt(String txt) {
        // setText also triggers the TextWatcher, so the listener hears this text and the counter
        // is set a second time.
        editText.setText(txt);

        String tmpTxt = StrUtils.removeWhitespace(txt);
        int length = 0;
        if (!TextUtils.isEmpty(tmpTxt)) {
            length = tmpTxt.length();
        }

        String txtCount = length + "/" + maxLength;
        countText.setText(txtCount);
    }

    /**
     * Returns the raw text, whitespace included, unlike the stripped text given to the listener.
     */
    public String getContents() {
        String txt = editText.getText().toString();
        return txt;
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setMaxLenght(int max) {
        maxLength = max;
        // setFilters replaces any filters already on the field, and the counter is reset to
        // "0/max" even when text is present, for example "0/200", until the next edit.
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(max) });
        countText.setText("0/" + max);
    }
}
