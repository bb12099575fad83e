/*
 * Static ordering-help screen: it sets the header title from a string resource, and both the
 * header's back button and the OK button close the activity.
 */
package com.veldato.kezhansas.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseHandlerActivity;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;

/**
 * Class: 下单说明<br>
 */
public class OrderGuideActivity extends BaseHandlerActivity implements View.OnClickListener {

    private Button mBtnOk;
    private ImageView stepImg01;
    private ImageView stepImg02;
    private ImageView stepImg03;
    private ImageView stepImg04;
    private ImageView stepImg05;
    private ImageView stepImg06;

    /**
     * Looks up the header, the OK button and six step images in activity_order_guide, so
     * setContentView must run first.
     */
    private void initViews() {
        KeZhanHeader header = (KeZhanHeader) findViewById(R.id.header_orderGuide);
        header.setMode(1);
        header.setTitle(getString(R.string.orderGuide_title));
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onButtonClick() {
                // Calls the listener's own default handling before closing the screen.
                super.onButtonClick();
                OrderGuideActivity.this.finish();
            }
        });

        mBtnOk = (Button) findViewById(R.id.btnOk);
        mBtnOk.setOnClickListener(this);

        stepImg01 = (ImageView) findViewById(R.id.img_step01);
        stepImg02 = (ImageView) findViewById(R.id.img_step02);
        stepImg03 = (ImageView) findViewById(R.id.img_step03);
        stepImg04 = (ImageView) findViewById(R.id.img_step04);
        stepImg05 = (ImageView) findViewById(R.id.img_step05);
        stepImg06 = (ImageView) findViewById(R.id.img_step06);

    }

    @Override
    public void onClick(View view) {
        // Compares by reference with the stored button, so only that exact view closes the screen.
        if (view == mBtnOk) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initViews because every findViewById there depends on it.
        setContentView(R.layout.activity_order_guide);
        initViews();
    }
}
