/*
 * Wraps a text field with a clear button that is shown only while the field holds text. The view
 * listens to its own inner EditText. On each change it shows or hides the clear button, then
 * reports to txtChangeListener whether the field is now empty. Tapping the clear button empties
 * the field, which fires those same callbacks, and then notifies btnCloseListener. The cursor is
 * visible only while the field has focus, and the other setters pass straight through to the inner
 * field.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldato.common.app.Global;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.CheckedCallback;
import com.veldato.kezhansas.listener.ViewAdapter;

/**
 * 带删除按钮自定义
 */
public class ExtendEditText extends LinearLayout implements TextWatcher,View.OnClickListener {

    private final String TAG = "ExtendEditText";

    private EditText editText;
    private ImageView clearButton;
    private LinearLayout mainLayout;

    private boolean isEmpty;

    /**
     * Told true after any edit that leaves the field empty and false otherwise.
     */
    private CheckedCallback txtChangeListener;
    private ViewAdapter btnCloseListener;

    public ExtendEditText(Context context) {
        super(context);
        initView();
    }

    public ExtendEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        // The layout is inflated through the inflater of Global's context, not this view's own
        // context.
        LayoutInflater inflater = (LayoutInflater)Global.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.extend_edittext, this, true);

        mainLayout= (LinearLayout) findViewById(R.id.linear_main);
        editText = (EditText) findViewById(R.id.edit);
        editText.setHintTextColor(Global.context.getResources().getColor(R.color.search_header_two));
        editText.addTextChangedListener(this);
        clearButton = (ImageView) findViewById(R.id.img);
        clearButton.setOnClickListener(this);
        editText.setOnFocusChangeListener(focusListener);
    }

    /**
     * 更新边距
     */
    public void updateMargin(){
        int margin = (int) getResources().getDimension(R.dimen.common_margin_left_small);
        // LayoutParams here resolves to LinearLayout.LayoutParams, so the cast throws
        // ClassCastException unless the field's parent in the layout is a LinearLayout.
        LayoutParams lp = (LayoutParams) editText.getLayoutParams();//这里一定要用其parent layout的param
        lp.leftMargin = margin;
        editText.setLayoutParams(lp);
    }

    private OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            LogUtils.logInfo(TAG,"onFocusChange:b"+b);
            if(true==b){
                editText.setCursorVisible(true);
            }else{
                editText.setCursorVisible(false);
            }
        }
    };

    @Override
    public void afterTextChanged(Editable arg0) {
        // Reads the whole current text, so the flag reflects the final content after the edit.
        if(txtChangeListener!=null){
            if(TextUtils.isEmpty(getText()))
                txtChangeListener.onChecked(true);
            else {
                txtChangeListener.onChecked(false);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
    }

    public EditText getEditTxt(){
        return editText;
    }

    public String getText(){
        return editText.getText().toString();
    }

    @Override
    public void onClick(View view) {
        if(view==clearButton){
            // Clearing the text runs the watcher first, which hides the button and sends true to
            // txtChangeListener before btnCloseListener is called.
            editText.setText("");

            if(btnCloseListener!=null){
                btnCloseListener.onViewClick(clearButton);
                LogUtils.logInfo("dnd","[onClick]btnCloseListener：***************************");
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // Works from the full text rather than the change arguments, so pasting into or deleting
        // from any position gives the same result.
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            isEmpty = false;
            clearButton.setVisibility(View.VISIBLE);
        }else{
            isEmpty = true;
            clearButton.setVisibility(View.GONE);
        }
    }

    public void setBGDrawable(Drawable resId){
        // The background goes on the outer layout, and the inner field's own background is removed
        // so that only one shows.
        mainLayout.setBackgroundDrawable(resId);
        editText.setBackgroundDrawable(null);
    }

    public void setBtnCloseListener(ViewAdapter listener){
        this.btnCloseListener = listener;
    }

    public void setHint(String text){
        editText.setHint(text);
    }

    public void setImeOptions(int imeOptions){
        editText.setImeOptions(imeOptions);
    }

    public void setInputType(int type){
        editText.setInputType(type);
    }

    public void setMaxLength(int maxLength){
        // Replaces any existing filters with a single length cap; for example, 11 stops input at
        // 11 characters.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(filters);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener){
        editText.setOnEditorActionListener(listener);
    }

    public void setText(String txt){
        editText.setText(txt);
    }

    public void setTxtChangeListener(CheckedCallback listener){
        this.txtChangeListener = listener;
    }
}
