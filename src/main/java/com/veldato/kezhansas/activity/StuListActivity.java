/*
 * Shows the student list layout under a header whose back button finishes the activity and whose
 * title is the stulist_title string.
 */
package com.veldato.kezhansas.activity;

import android.os.Bundle;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;

/**
 * Comment: 学员列表
 */
public class StuListActivity extends BaseTaskActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stulist_layout);
        initHeader();
    }

    private void initHeader(){
        KeZhanHeader mHeader = (KeZhanHeader) findViewById(R.id.header);
        mHeader.setMode(1);
        mHeader.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onIBtnClick() {
                finish();
            }
        });
        mHeader.setTitle(getResources().getString(R.string.stulist_title));
    }

    /**
     * Left empty: no request is sent from this class, and any result delivered here is ignored.
     */
    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {

    }
}
