/*
 * Inflates a search header with a keyword field and a left button, and forwards both to one
 * TextCallback. Every finished text change, including clearing the field to empty, goes to
 * onInput, and a tap on the left area goes to onReset.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.TextCallback;

public class AddressSearchHeaderView extends RelativeLayout implements TextWatcher,View.OnClickListener{

    private RelativeLayout leftLayout;
    private EditText keywordEdit;
    private TextCallback listener;

    public AddressSearchHeaderView(Context context) {
        super(context);
        initView();
    }

    public AddressSearchHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AddressSearchHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.address_search_headerview, this, true);

        keywordEdit = (EditText) findViewById(R.id.edit_keyWord);
        keywordEdit.addTextChangedListener(this);
        leftLayout = (RelativeLayout) findViewById(R.id.rela_left);
        leftLayout.setOnClickListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires on each edit and passes the whole current keyword, not just the changed part.
        if (null != listener)listener.onInput(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onClick(View v) {
        if (v == leftLayout){
            // Only notifies the callback; the keyword text is left unchanged here, so any clearing
            // is up to the callback.
            if (null != listener)listener.onReset();
        }
    }

    public void setTextChangeListener(TextCallback callback){
        this.listener = callback;
    }
}
