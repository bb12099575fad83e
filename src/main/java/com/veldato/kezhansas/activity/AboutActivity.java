/*
 * Shows the about screen. onCreate inflates the layout before initView runs, because initView
 * looks up the header, the about-us button and the version label by id and wires their listeners.
 */
package com.veldato.kezhansas.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseActivity;
import com.veldato.kezhansas.component.KeZhanHeader;

/**
 * 关于界面
 */

public class AboutActivity extends BaseActivity {

    /**
     * 关于我们的链接
     */
    final String aboutUrl = "http://www.app.example/html/about/about.html";

    private void initView(){
        KeZhanHeader keZhanHeader = (KeZhanHeader)findViewById(R.id.header_about);
        keZhanHeader.setStyle(1);
        keZhanHeader.setTitle(getResources().getString(R.string.myinfo_item_about));

        keZhanHeader.setIBtnListener(new HeaderBackListener(this));

        Button btnAboutus = (Button)findViewById(R.id.btn_aboutus);
        btnAboutus.setOnClickListener(new AboutUsClickListener(this));

        TextView txtVersion = (TextView)findViewById(R.id.txt_version);

        String version = Global.versionName;
        // The label is the letter V followed by Global.versionName, so a version name of 2.1 is
        // shown as V2.1.
        txtVersion.setText("V"+version);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_layout);
        initView();
    }
}
