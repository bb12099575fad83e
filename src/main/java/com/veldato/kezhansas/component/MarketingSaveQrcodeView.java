/*
 * Inflates the save-QR-code layout into this RelativeLayout from either constructor and keeps a
 * reference to its rl_save container.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.veldato.kezhansas.R;

public class MarketingSaveQrcodeView extends RelativeLayout {

    private RelativeLayout rlSave;

    public MarketingSaveQrcodeView(Context context) {
        super(context);
        initViews();
    }

    public MarketingSaveQrcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Both constructors run this, so the layout is attached whether the view is built in code or
     * inflated from XML.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_marketing_save_qrcode, this, true);
        this.rlSave = (RelativeLayout) findViewById(R.id.rl_save);
    }

    public void setData(String qrcodeUrl,int width,int height){

    }
}
