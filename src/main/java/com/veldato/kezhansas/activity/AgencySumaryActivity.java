/*
 * Edits the agency summary text. The text comes in under key_public, is shown in an
 * EditTxtCntView, and Save returns the edited text under the same key with RESULT_OK. Empty text
 * shows a toast and keeps the screen open, while the header back button closes it with result 0.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseHandlerActivity;
import com.veldato.kezhansas.component.EditTxtCntView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;

public class AgencySumaryActivity extends BaseHandlerActivity {
    private EditTxtCntView editView;

    private String summaryText;
    private int summaryType;


    private void readIntent(){
        Intent it = getIntent();
        summaryText = it.getStringExtra("key_public");
        // summaryType falls back to 1 when the extra is absent.
        summaryType = it.getIntExtra("key_type", 1);
    }

    private void initViews(){
        KeZhanHeader header = (KeZhanHeader) findViewById(R.id.header);
        header.setMode(2);
        header.setTitle(getResources().getString(R.string.agencysumary_title));
        String strSubmit = getResources().getString(R.string.save);
        header.setTxtRight(strSubmit);
        header.setIBtnListener(new HeaderButtonListener(){

            @Override
            public void onLeftClick() {
                // 0 is the value of RESULT_CANCELED, so the caller gets no text back.
                setResult(0);
                finish();
            }

            @Override
            public void onRightClick() {
                String info = editView.getTextInfo();
                // Empty text keeps the screen open, so the caller only ever receives a non-empty
                // summary.
                if(TextUtils.isEmpty(info)){
                    showToast("请填写机构简介！");
                }else{
                    Intent it = new Intent();
                    it.putExtra("key_public", info);
                    setResult(RESULT_OK, it);
                    finish();
                }
            }
        });

        editView = (EditTxtCntView) findViewById(R.id.editTxtView);
        // Prefills the editor from the intent; summaryText is null when no key_public extra was
        // sent.
        editView.setTextInfo(summaryText);
    }


    @Override
    protected void handleMsg(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agencysumary_layout);

        readIntent();
        initViews();
    }
}
