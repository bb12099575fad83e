/*
 * Lists the class sign schedules for one course, whose id comes from the launch intent under
 * "key_id". onCreate reads that id before initViews, because initViews sends the first schedule
 * request with it. The first load, pull-to-refresh and the error retry all record their request
 * ids in requestIds, and onHttpResult ignores replies whose id is not listed. A successful reply
 * shows the list; a failed one hides it and shows an error placeholder with retry. Tapping a
 * schedule opens its sign detail screen.
 */
package com.veldato.kezhansas.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.SchoolTimeAdapter;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ScheduleCallback;
import com.veldato.kezhansas.entityv2.PClassSignSchedule;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.ClassSignScheduleListResponse;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.listener.ListActionListener;

import java.util.ArrayList;

public class SchoolTimeActivity extends BaseTaskActivity {

    private KeZhanHeader header;
    private MsgPage listPage;
    private BlankEmptyView emptyView;
    private SchoolTimeAdapter adapter;

    /**
     * Read from the "key_id" extra; it is null when the extra is absent and is sent as is.
     */
    private String courseId;

    private ArrayList<Integer> requestIds = new ArrayList<Integer>();

    private void initViews() {

        header = (KeZhanHeader) findViewById(R.id.school_time_header);
        header.setMode(1);
        header.setTitle(this.getResources().getString(R.string.school_time_title));
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onBtnClick() {
                finish();
            }
        });

        listPage = (MsgPage) findViewById(R.id.msgpage);
        listPage.setListViewScrollBar(true);
        // Auto-loading is set up after 20 items, but the bottom click here only falls through to
        // the default handler, so this screen itself sends no paging request.
        listPage.setAutoloadItemCnt(20);
        listPage.setAutoLoadMore(true);
        listPage.setRefreshListener(refreshListener);

        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);

        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);
        listPage.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();

        // This first request needs courseId, so loadIntentExtras must already have run.
        int id = RequestSender.getInstance().requestSchedule(courseId, getHttpCallback());
        requestIds.add(id);
    }

    private void loadIntentExtras() {
        Intent intent = getIntent();
        courseId = intent.getStringExtra("key_id");
    }


    /**
     * Shows the error state and makes a tap resend the schedule request, recording the new id.
     */
    private void setupEmptyView() {
        emptyView.showError();
        emptyView.setBlankListener(new BlankEmptyView.BlankListener() {
            @Override
            public void onBlankClick() {
                emptyView.showLoading();
                int id = RequestSender.getInstance().requestSchedule(courseId, getHttpCallback());
                requestIds.add(id);
            }
        });
    }

    private ListActionListener refreshListener = new ListActionListener() {

        @Override
        public void bindRefreshView(NLPullRefreshView nlRefreshView) {
            int id = RequestSender.getInstance().requestSchedule(courseId, getHttpCallback());
            requestIds.add(id);

        }

        @Override
        public void onBottomClick(int state) {
            super.onBottomClick(state);
        }

    };


    /**
     * A failed or missing response ends the refresh as failed, hides the list and shows the error
     * placeholder with retry.
     */
    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {

        if (requestIds.contains(requestId) == false) {
            return;
        }

        if (result instanceof ClassSignScheduleListResponse) {

            ClassSignScheduleListResponse response = (ClassSignScheduleListResponse) result;

            if (response == null || response.success == false) {
                listPage.finishRefresh(false);
                listPage.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                setupEmptyView();
                return;
            }

            listPage.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            emptyView.stopLoading();
            listPage.finishRefresh(true);
            // If the first successful reply is empty, the screen marks the list empty and creates
            // no adapter, so the next reply takes this branch again.
            if (adapter == null) {

                if (response.scheduleList == null || response.scheduleList.size() <= 0) {

                    listPage.setEmpty(22);
                    return;

                }

                // The adapter gets scheduleListener so a row tap can open sign detail.
                adapter = new SchoolTimeAdapter(response.scheduleList);
                adapter.setFooterMode(11);

                adapter.setListener(scheduleListener);

                listPage.setListAdapter(adapter);

            } else {

                // Later replies replace the rows only when they are non-empty; an empty reply
                // leaves the previous rows shown.
                if (response.scheduleList != null && response.scheduleList.size() > 0) {
                    adapter.setData(response.scheduleList);
                }

            }

        }

    }

    /**
     * Both the schedule id and the schedule's own class_id must be non-empty before sign detail
     * opens. The class id comes from the entity, not from this screen's courseId.
     */
    private ScheduleCallback scheduleListener = new ScheduleCallback() {
        @Override
        public void onScheduleSelected(PClassSignSchedule scheduleEntity) {
            String scheduleId = scheduleEntity.id;
            String courseId = scheduleEntity.class_id;
            if (TextUtils.isEmpty(scheduleId) || TextUtils.isEmpty(courseId)) {
                return;
            }
            IntentUtil.startSignDetail(SchoolTimeActivity.this, scheduleId, courseId, 1);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_time);
        loadIntentExtras();
        initViews();
    }


}
