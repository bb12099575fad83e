/*
 * Shows two list items that each open an embedded web page. initViews gives the two items the type
 * values 7 and 8 and attaches one shared CountCallback to both. The callback branches on the same
 * two values to decide which page and title to pass to IntentUtil.startWebView. The screen sends
 * no HTTP requests, so its onHttpResult does nothing.
 */
package com.veldato.kezhansas.activity;

import android.os.Bundle;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.AgencyManagerItemView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.CountCallback;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.util.IntentUtil;

/**
 * Description :我的课程功能
 */
public class MyCourseActivity extends BaseTaskActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        initViews();

    }

    private void initViews(){
        KeZhanHeader headerMsg = (KeZhanHeader) findViewById(R.id.header_my_course);
        headerMsg.setTitle(getString(R.string.myinfo_my_course));
        headerMsg.setIBtnListener(new HeaderButtonListener() {

            @Override
            public void onBackClick() {
                // Back only finishes the screen; no result code is set.
                finish();
            }
        });

        AgencyManagerItemView itemTeachMode = (AgencyManagerItemView) findViewById(R.id.item_teach_style);
        // The values passed to setType here match the values that itemListener compares against,
        // so the two must be kept in step.
        itemTeachMode.setType(7);
        itemTeachMode.setIAgencyItemListener(itemListener);

        AgencyManagerItemView itemMarketing = (AgencyManagerItemView) findViewById(R.id.item_marketing_center);
        itemMarketing.setType(8);
        itemMarketing.setIAgencyItemListener(itemListener);
    }

    private CountCallback itemListener = new CountCallback() {
        @Override
        public void onCountChanged(int count) {
            // Any value other than 7 or 8 opens nothing.
            if (7 == count) {
                IntentUtil.startWebView(MyCourseActivity.this, "http://app.course-platform.example/saasm/native/guidstep", MyCourseActivity.this.getString(R.string.my_cousre_teach_style), false, false, 9);
            } else if (8 == count) {
                IntentUtil.startWebView(MyCourseActivity.this, "http://app.course-platform.example/saasm/native/marketguid", MyCourseActivity.this.getString(R.string.my_course_marketing_center_operate), false, false, 8);
            }

        }
    };

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {

    }
}
