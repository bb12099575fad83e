/*
 * Shows one LogEntity passed under key_public. Its url is the header title, refer and req appear
 * on two lines as the title text, and rsp is the body.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.veldato.common.entity.LogEntity;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseHandlerActivity;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;

public class LogDetailActivity extends BaseHandlerActivity {

    private LogEntity logEntity;

    private void loadLogEntity() {
        Intent intent = getIntent();
        logEntity = (LogEntity)intent.getSerializableExtra("key_public");
    }

    private void initView() {
        KeZhanHeader header = (KeZhanHeader) findViewById(R.id.header);
        header.setMode(1);
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        // initView dereferences logEntity, so it needs a non-null extra; onCreate therefore calls
        // loadLogEntity first.
        header.setTitle(logEntity.url);

        TextView txt = (TextView) findViewById(R.id.txt_title);
        txt.setText(logEntity.refer+"\n"+logEntity.req);

        txt = (TextView) findViewById(R.id.txt_content);
        txt.setText(logEntity.rsp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logdetail_layout);

        loadLogEntity();
        initView();
    }
}
