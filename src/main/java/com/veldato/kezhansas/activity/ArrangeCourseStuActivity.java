/*
 * Lists the students arranged for one schedule, which arrives as a serialized
 * PSchedulesListDetailEntity under the "key_public" extra. onCreate reads that extra and shows the
 * loading view, and asks for the students only when the schedule has a non-empty id. Each such
 * request id goes into requestIds. Pull-to-refresh and the error view's retry send the same
 * request. onHttpResult fills or replaces the adapter on success, and otherwise shows the error
 * view with a retry.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.adapter.ArrangeCourseStuAdapter;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entityv2.PArrangeCourseStuItemEntity;
import com.veldato.kezhansas.entityv2.PSchedulesListDetailEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.ArrangeCourseStuResponse;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.listener.ListActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 已安排学生列表.
 */
public class ArrangeCourseStuActivity extends BaseTaskActivity {

    private KeZhanHeader header;

    private MsgPage msgPage;

    private BlankEmptyView blankView;

    private ArrangeCourseStuAdapter adapter;

    private PSchedulesListDetailEntity schedule;

    /**
     * Ids of the student requests this screen sent; onHttpResult skips any result whose id is not
     * listed here.
     */
    private List<Integer> requestIds = new ArrayList<>();

    /**
     * 列表事件回调.
     */
    private ListActionListener refreshListener = new ListActionListener() {

        @Override
        public void onBottomClick(int state) {
            super.onBottomClick(state);
        }

        @Override
        public void bindRefreshView(NLPullRefreshView refView) {
            // The refresh animation ends right away, before the reload is sent, so it does not
            // wait for the reply.
            msgPage.onRefreshComplete(true);

            // With no schedule, or a schedule with an empty id, no request is made and the list
            // stays as it was.
            if (schedule != null && !TextUtils.isEmpty(schedule.id)) {
                int reqId = RequestSender.getInstance().getScheduleStudents(schedule.id, getHttpCallback());
                requestIds.add(reqId);
            }
        }
    };

    private void readScheduleExtra() {
        Intent intent = getIntent();
        // The cast gives null when the extra is absent, which is why every request site checks
        // schedule before using it.
        schedule = (PSchedulesListDetailEntity) intent.getSerializableExtra("key_public");
    }

    /**
     * 初始化views
     */
    private void initViews() {
        header = (KeZhanHeader) findViewById(R.id.arrange_course_stu_header);
        header.setMode(1);
        header.setTitle(getResources().getString(R.string.arrange_course_stu_title));
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        msgPage = (MsgPage) findViewById(R.id.msgpage);
        msgPage.setListViewScrollBar(true);
        msgPage.setAutoloadItemCnt(20);
        msgPage.setAutoLoadMore(true);
        msgPage.setRefreshListener(refreshListener);

        blankView = (BlankEmptyView)findViewById(R.id.emptyview);
        blankView = (BlankEmptyView) findViewById(R.id.emptyview);
        // The list stays hidden and the loading state shows until the first reply. Without a
        // schedule id no request is sent, so this loading state remains.
        msgPage.setVisibility(View.GONE);
        blankView.setVisibility(View.VISIBLE);
        blankView.showLoading();
    }

    /**
     * bind error page
     */
    private void bindBlankRetry() {
        // A retry switches back to loading and resends the request only when the schedule id is
        // present.
        blankView.showError();
        blankView.setBlankListener(new BlankEmptyView.BlankListener() {
            @Override
            public void onBlankClick() {
                blankView.showLoading();
                if (schedule != null && !TextUtils.isEmpty(schedule.id)) {
                    int requestId = RequestSender.getInstance().getScheduleStudents(schedule.id, getHttpCallback());
                    requestIds.add(requestId);
                }
            }
        });
    }


    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {

        // Only ids this screen sent, with a student response, are handled.
        if (requestIds.contains(requestId) && (result instanceof ArrangeCourseStuResponse)) {
            ArrangeCourseStuResponse stuResponse = (ArrangeCourseStuResponse) result;
            // Only a successful response fills the list. A success without student data still
            // shows the list area and keeps the rows already there.
            if (stuResponse != null && stuResponse.success) {
                msgPage.onRefreshComplete(true);
                msgPage.setVisibility(View.VISIBLE);
                blankView.setVisibility(View.GONE);
                blankView.stopLoading();
                if (stuResponse.data != null && stuResponse.data.student != null) {
                    List<PArrangeCourseStuItemEntity> studentList = stuResponse.data.student;
                    // Only the first non-empty list creates the adapter. An empty first reply
                    // shows the list area with no adapter, and the next non-empty reply creates
                    // it.
                    if (adapter == null) {
                        if (studentList != null && studentList.size() > 0) {
                            adapter = new ArrangeCourseStuAdapter(studentList);
                            adapter.setFooterMode(11);
                            msgPage.setListAdapter(adapter);
                        }
                    } else {
                        // An empty reply clears the previous rows.
                        if (studentList != null) {
                            adapter.setData(studentList);
                        }
                    }
                }
            } else {
                // A missing or unsuccessful response ends any refresh as failed and switches to
                // the error view, where a tap retries.
                msgPage.onRefreshComplete(false);
                bindBlankRetry();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrange_course_stu_layout);
        readScheduleExtra();
        initViews();
        if (schedule != null && !TextUtils.isEmpty(schedule.id)) {
            int reqId = RequestSender.getInstance().getScheduleStudents(schedule.id, getHttpCallback());
            requestIds.add(reqId);
        }
    }

}
