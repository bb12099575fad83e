/*
 * A LinearLayout that only inflates the required_text_tipview layout into itself, marking an input
 * as required. Each of the three constructors runs the same inflation, so the view works the same
 * whether built from code or from XML.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.veldato.kezhansas.R;

/**
 * 输入框显示必填项
 */
public class RequiredTextTipView extends LinearLayout {

    public RequiredTextTipView(Context context) {
        super(context);
        initView();
    }

    public RequiredTextTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RequiredTextTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    private void initView(){
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.required_text_tipview,this,true);
    }

}
