/*
 * A divider view that inflates the view_line layout into itself from each of its three
 * constructors. It can therefore be created in code or declared in an XML layout, with or without
 * a default style. lineView keeps the inflated inner view.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.veldato.kezhansas.R;

/**
 * 我的分隔线
 */
public class ItemViewLine  extends RelativeLayout{

    private View lineView;

    public ItemViewLine(Context context) {
        super(context);
        this.initView();
    }

    public ItemViewLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public ItemViewLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView();
    }

    private void initView(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_line, this, true);
        lineView = (View) this.findViewById(R.id.view_main);
    }
}
