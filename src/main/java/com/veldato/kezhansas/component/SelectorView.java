package com.veldato.kezhansas.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.BoolAdapter;
import com.veldato.kezhansas.listener.BoolResultCallback;

/**
 * A tappable check image whose on/off state lives in the selected field and is mirrored onto the
 * image's selected state. Each tap flips it, then notifies the BoolAdapter and the
 * BoolResultCallback, in that order, if they are set. setIsSelected changes the state without
 * notifying either.
 */
public class SelectorView extends RelativeLayout implements View.OnClickListener {

    private final String tag = "SelectorView";

    private ImageView imgSelector;
    private BoolAdapter radioListener;

    private BoolResultCallback clickListener;

    private boolean selected = false;

    public SelectorView(Context context) {
        super(context);
        initViews();
    }
    public SelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    public SelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.selector_view, this, true);
        imgSelector = (ImageView) findViewById(R.id.img_selector);
        imgSelector.setOnClickListener(this);
    }

    @Override
    public boolean isSelected(){
        return selected;
    }

    @Override
    public void onClick(View v) {
        if(v == imgSelector){
            // The state flips before the listeners run, so both receive the new value; a view that
            // was off passes true.
            selected = !selected;
            imgSelector.setSelected(selected);
            if(radioListener != null){
                radioListener.onToggled(selected);
            }
            if(clickListener != null){
                clickListener.onResult(selected);
            }
        }
    }

    /**
     *不能设置 点击事件
     */
    public void setClickEnable(boolean btnEnable){
        // With the listener removed, taps no longer toggle until this is called again with true.
        imgSelector.setOnClickListener(btnEnable ? this : null);
    }

    /** 开关开启状态监听*/
    public void setIRadioListener(BoolAdapter radioListener){
        this.radioListener = radioListener;
    }

    /** 开关开启状态点击监听*/
    public void setISupportListenClickListen(BoolResultCallback listener){
        this.clickListener = listener;
    }

    /**
     * Silent update for restoring state; neither listener is called.
     */
    public void setIsSelected(boolean selected){
        this.selected = selected;
        imgSelector.setSelected(selected);
    }
}
