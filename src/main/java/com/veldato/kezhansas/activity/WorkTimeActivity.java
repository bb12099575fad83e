/*
 * Lets the user tick working weekdays and hands the chosen days back to the calling screen.
 * onCreate reads the incoming "work_time" extra, builds the header and the list page, then creates
 * one entry per weekday name. An entry starts checked when the incoming string contains its name.
 * The adapter owns these entries while the user edits them. The header's right button calls
 * confirmResult, which reads the entries back in order, joins the checked names with commas and
 * returns them under the same extra key with RESULT_OK; the left button just finishes.
 */
package com.veldato.kezhansas.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.WorkTimeAdapter;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.entityv2.WeeklyEntity;
import com.veldato.kezhansas.msglist.MsgPage;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:
 *      工作日选择activity
 *
 */
public class WorkTimeActivity extends BaseTaskActivity {

    private MsgPage msgPage;
    private WorkTimeAdapter adapter;

    /**
     * The order of this array sets both the list order and the order of names in the returned
     * string.
     */
    private String[] weekDayNames = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private List<WeeklyEntity> weeklyList;

    private String workTime;
    /**
     * Reused on every confirm and cleared first, so repeated confirm taps do not pile up duplicate
     * days.
     */
    private List<String> selectedDays = new ArrayList<String>();

    private void loadWorkTime() {
        workTime = this.getIntent().getStringExtra("work_time");
    }

    private void initData() {
        weeklyList = new ArrayList<WeeklyEntity>();
        for(int i = 0; i < weekDayNames.length; i++) {
            WeeklyEntity entity = new WeeklyEntity();
            entity.name = weekDayNames[i];
            // Matching uses substring containment, so any separator in the incoming string works:
            // "周一,周三" checks the first and third rows. A null or empty extra leaves every row
            // unchecked.
            entity.isCheck = TextUtils.isEmpty(workTime) ? false : workTime.contains(weekDayNames[i]);
            weeklyList.add(entity);
        }

        setupAdapter();
    }

    private void setupAdapter() {
        // Built only once. msgPage must already be assigned by initView, or setListAdapter has
        // nothing to attach to.
        if (adapter == null) {
            adapter = new WorkTimeAdapter(weeklyList);
        }

        adapter.setFooterMode(11);
        msgPage.setListAdapter(adapter);
    }

    private void initView() {
        KeZhanHeader header = (KeZhanHeader) findViewById(R.id.header_work_time);
        header.setMode(2);
        header.setTitle(this.getString(R.string.add_work_weekly));
        header.setTxtRight(this.getString(R.string.common_ok));
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                WorkTimeActivity.this.finish();
            }

            @Override
            public void onRightClick() {
                confirmResult();
            }
        });

        msgPage = (MsgPage) findViewById(R.id.lv_container);
        msgPage.setEnablePullDown(false);
        msgPage.setAutoLoadMore(false);
    }


    private void confirmResult() {
        // The checked flags are read back from the adapter's list. A null list yields no selected
        // days.
        List<WeeklyEntity> list = adapter.getData();
        StringBuilder builder = new StringBuilder();
        selectedDays.clear();
        if (list != null) {
            for(int i = 0; i < list.size(); i++) {
                WeeklyEntity entity = list.get(i);
                if (entity.isCheck) {
                    selectedDays.add(entity.name);
                }
            }
        }
        // Joins the names with a comma after every name but the last. With only 周一 and 周五 checked
        // the result is "周一,周五". With nothing checked it is an empty string, which is still
        // returned with RESULT_OK.
        for(int i = 0; i < selectedDays.size(); i++) {
            if (i == selectedDays.size() - 1) {
                builder.append(selectedDays.get(i));
            } else {
                builder.append(selectedDays.get(i)).append(",");
            }
        }
        LogUtils.logInfo(TAG, "confirmResult==" + builder.toString());
        Intent intent = new Intent();
        intent.putExtra("work_time", builder.toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The screen makes no HTTP requests, so the result hook does nothing.
     */
    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_work_time);
        // Must run before initData, which reads workTime. initView must also come before initData,
        // because setupAdapter uses msgPage.
        loadWorkTime();
        initView();
        initData();
    }
}
