/*
 * Shows a paged list of teacher hour statistics, optionally narrowed by a branch school and a time
 * range picked on a filter screen. Each request id is recorded in pageActions with its refresh or
 * load-more action, and onHttpResult drops replies whose id is not recorded. Requests use the
 * filter fields only while filterApplied is set and send empty strings otherwise, so clearing the
 * filter only needs to reset that flag. Row callbacks either fetch a teacher's hour detail, which
 * updateHourInfo merges into the held response, or pass the row to clearHourInfo; applyResult then
 * pushes the rebuilt rows to the adapter.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.adapter.TeacherHoursAdapter;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.StatisticalHeader;
import com.veldato.kezhansas.entityv2.PBranchSchoolEntity;
import com.veldato.kezhansas.entityv2.PPageEntity;
import com.veldato.kezhansas.entityv2.PStatisticalTeacherHourEntity;
import com.veldato.kezhansas.entityv2.PTeacherHourEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.StatisticalTeacherHourResponse;
import com.veldato.kezhansas.http.response.TeacherHoursInfoResponse;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.TeacherHourCallback;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.PageAction;
import com.veldato.kezhansas.msglist.PageNavUtil;
import com.veldato.kezhansas.msglist.listener.ListActionListener;
import com.veldato.kezhansas.util.IntentUtil;

import java.util.HashMap;
import java.util.Map;

public class StatisticalTeacherHoursActivity extends BaseTaskActivity
{

    private StatisticalHeader header; // 统计组件
    private MsgPage msgPage; // 消息列表组件
    private BlankEmptyView emptyView; // 为空显示的界面

    /** list adapter. */
    private TeacherHoursAdapter adapter;
    /** Request Actions. */
    private Map<Integer, PageAction> pageActions = new HashMap<>();
    // 起始时间
    private String startTime;
    // 结束时间
    private String endTime;
    // 公校
    private PBranchSchoolEntity school;
    // 公校id
    private String schoolId = "";
    // 公校name
    private String schoolName = "";

    // response
    private StatisticalTeacherHourResponse response;
    private  boolean initialized = false;
    /**
     * Set by an OK filter result and reset by the clear button. It alone decides whether requests
     * carry schoolId, startTime and endTime, and those fields keep their last values after
     * clearing.
     */
    private boolean filterApplied  = false;


    /** list action listener can refresh or load more. */
    private ListActionListener refreshListener = new ListActionListener()
    {
        @Override
        public void onBottomClick(int state) {
            super.onBottomClick(state);
            adapter.updateFooterState(1);
            PPageEntity pageEntity = adapter.getPageEntity();
            // Marks the footer as loading and asks for the page after the one stored by
            // setPageEntity; the filter fields are sent only while a filter is active.
            int requestId = RequestSender.getInstance().requestTeacherStatsHour(PageNavUtil.nextPage(pageEntity), filterApplied ? schoolId : "", filterApplied ? startTime : "", filterApplied ? endTime : "", getHttpCallback());
            pageActions.put(requestId, PageAction.TYPE_LOAD_MORE);
        }

        @Override
        public void bindRefreshView(NLPullRefreshView pullRefreshView)
        {
            msgPage.completeRefresh(true);
            // Pull-to-refresh closes the indicator at once and reloads page 1 under the same
            // filter rule; the reply replaces the rows.
            int requestId =  RequestSender.getInstance().requestTeacherStatsHour(1, filterApplied ? schoolId : "", filterApplied ? startTime : "" , filterApplied ? endTime : "", getHttpCallback());
            pageActions.put(requestId, PageAction.TYPE_REFRESH);
        }
    };

    /**
     * init ui.
     */
    private void initHeader()
    {
        header = (StatisticalHeader) findViewById(R.id.statistical_teacher_hour_header);
        header.setMode(9);
        header.setTitle(getResources().getString(R.string.statistical_teacher_hours_title));
        header.setRightImage(getResources().getDrawable(R.drawable.filter_img));

        header.setIBtnListener(new HeaderButtonListener()
        {
            @Override
            public void onLeftClick()
            {
                finish();
            }

            // Opens the filter screen for a result; request code 256 must match the check in
            // onActivityResult.
            @Override
            public void onRightClick()
            {
                // 进入次级界面进行筛选
                IntentUtil.startStatisticalSearchFilter(StatisticalTeacherHoursActivity.this, 256,5);

            }

            @Override
            public void onRightTextClick()
            {
                // Acts only while a filter is active: it requests unfiltered page 1 and lowers
                // filterApplied. The stored school and times are kept, but later requests send
                // empty strings because the flag is down.
                if (filterApplied) {
                    showLoadingDialog(getResources().getString(R.string.common_sending));
                    int requestId = RequestSender.getInstance().requestTeacherStatsHour(1, "" , "","", getHttpCallback());
                    pageActions.put(requestId, PageAction.TYPE_REFRESH);
                    filterApplied = false;
                    header.setRightButtonVisible(filterApplied);
                    header.setSecondHeaderVisible(false);
                }

            }
        });

        header.setRightButtonVisible(filterApplied);
        header.setSecondHeaderVisible(false); // 隐藏子header

        msgPage = (MsgPage) findViewById(R.id.msgpage);
        msgPage.setListViewScrollBar(true);
        // This 20 matches the row count onHttpResult tests when it chooses the footer mode.
        msgPage.setAutoloadItemCnt(20);
        msgPage.setAutoLoadMore(true);
        // No item click listener is set here; rows report through actionListener, which is
        // attached when onHttpResult builds the adapter.
        msgPage.setRefreshListener(refreshListener);

        // 为空界面
        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);

        // The list stays hidden behind a loading empty view until the first list reply, successful
        // or not, swaps the two.
        msgPage.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading(); // 设置为加载状态

    }

    private TeacherHourCallback actionListener = new TeacherHourCallback()
    {
        @Override
        public void onHourChanged(PTeacherHourEntity entity, boolean stateCheckedChanged)
        {
            // A checked-state change on a row with a non-empty id requests that teacher's detail,
            // page 1, with no time filter. The id is recorded as a refresh only so the id check in
            // onHttpResult passes. Any other call hands the row to clearHourInfo on the held
            // response and shows the result, and it does nothing before a list reply with
            // statistics is held.
            if(stateCheckedChanged) {
                // 更改状态
                if(entity != null && !TextUtils.isEmpty(entity.id)) {
                    int requestId = RequestSender.getInstance().requestTeacherStatsDetail(entity.id, 1, "", "", getHttpCallback());
                    pageActions.put(requestId, PageAction.TYPE_REFRESH);
                    showLoadingDialog(getResources().getString(R.string.common_sending));
                }
            } else {
                if(response != null && response.statistics != null) {
                    response.statistics = response.clearHourInfo(entity);
                    applyResult(response.statistics);
                }
            }

        }
    };

    /**
     * 应用数据到表格
     *
     * @param statistics
     */
    private void applyResult(PStatisticalTeacherHourEntity statistics)
    {
        // Replaces the adapter rows with the rebuilt result. It does nothing before the adapter
        // exists or when the statistics carry no result list.
        if (statistics != null && statistics.result != null && adapter != null) {
            adapter.setData(statistics.result);
        }
    }
    /**
     * show blank view
     */
    private void showBlankView()
    {
        // Every failed list response lands here. A tap retries page 1 with the active filter.
        emptyView.showBlank();
        emptyView.setBlankListener(new BlankEmptyView.BlankListener()
        {
            @Override
            public void onBlankClick()
            {
                // 点击重新加载
                emptyView.showLoading();
                int requestId = RequestSender.getInstance().requestTeacherStatsHour(1, filterApplied ? schoolId : "", filterApplied ? startTime : "", filterApplied ? endTime : "", getHttpCallback());
                pageActions.put(requestId, PageAction.TYPE_REFRESH);
            }
        });
    }


    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage)
    {
        // Replies whose id was never recorded in pageActions are ignored.
        if (!pageActions.containsKey(requestId)) return;
        if (result instanceof StatisticalTeacherHourResponse)
        {
            // Every list reply, success or failure, closes the dialog and the refresh indicator
            // and brings the list in front of the empty view.
            hideLoadingDialog();
            msgPage.completeRefresh(true);

            msgPage.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            emptyView.hideLoading();

            PageAction action = pageActions.get(requestId);
            response = (StatisticalTeacherHourResponse) result;
            if (response != null && response.success)
            {
                boolean shouldUpdateMsgList = false; // 是否需要更新消息列表

                if (response != null && response.statistics != null)
                {

                    // The adapter is built only from a reply with at least one row, and
                    // actionListener is attached at that point. Until then every reply takes this
                    // branch whatever its action, so an empty first page leaves the list with no
                    // adapter.
                    if (adapter == null)
                    {
                        if (response.statistics.result != null && response.statistics.result.size() > 0)
                        {
                            if(response.statistics.result != null) {
                                adapter = new TeacherHoursAdapter(response.statistics.result);
                                adapter.setListener(actionListener);
                                msgPage.setListAdapter(adapter);
                                shouldUpdateMsgList = true;
                            }
                        }

                    } else if (action == PageAction.TYPE_REFRESH)
                    {
                        if (response != null && response.statistics != null)
                        {
                            if (response.statistics.result == null || (response.statistics.result != null && response.statistics.result.size() <= 0))
                            {
                                // A refresh with no rows shows the list empty.
                                msgPage.setEmpty(5);
                            } else
                            {
                                if(response.statistics.result != null) {
                                    adapter.setData(response.statistics.result);
                                    shouldUpdateMsgList = true;
                                }

                            }

                        }

                    } else
                    {
                        // Any non-refresh action reaches this branch, and only a load-more appends
                        // rows.
                        if (action == PageAction.TYPE_LOAD_MORE)
                        {
                            adapter.appendData(response.statistics.result);
                        }
                        shouldUpdateMsgList = true;
                    }

                    if (shouldUpdateMsgList)
                    {
                        // The stored page is what PageNavUtil.nextPage reads on the next
                        // load-more.
                        if (response != null && response.statistics != null && response.statistics.page != null)
                        {
                            adapter.setPageEntity(response.statistics.page);
                        }

                        if (response.statistics.result != null)
                        {
                            // Twenty or more rows set footer mode 10 and fewer rows set 11, so a
                            // page of 20 gives 10 and a page of 5 gives 11. A null result list
                            // leaves the mode as it was.
                            if (response.statistics.result.size() >= 20)
                            {
                                adapter.setFooterMode(10);
                            } else
                            {
                                adapter.setFooterMode(11);
                            }
                        }
                    }

                    if (adapter != null)
                    {
                        // Runs after every successful reply with statistics once an adapter
                        // exists, including an empty refresh, so the adapter's page always follows
                        // the latest reply even when that reply carries no page.
                        adapter.setPageEntity(response.statistics.page);
                    }

                }
                if (adapter != null)
                {
                    adapter.notifyDataSetChanged();
                }
            } else
            {
                // A failed list reply leaves the rows as they are, marks the refresh as failed and
                // shows no message.
                msgPage.completeRefresh(false);
                showBlankView();
            }
        } else if (result instanceof TeacherHoursInfoResponse) {
            // 老师课时明细列表
            hideLoadingDialog();
            // A detail reply is merged only when a list reply with statistics is held and the
            // detail carries at least one entry. updateHourInfo returns the statistics that
            // replace the held ones before applyResult shows them. The loading dialog is hidden
            // first, so it closes even when the reply is skipped.
            TeacherHoursInfoResponse response = (TeacherHoursInfoResponse) result;
            if(this.response != null && this.response.statistics != null && response != null
                    && response.teacherHoursInfo != null && response.teacherHoursInfo.result != null
                    && response.teacherHoursInfo.result.size() > 0
                    ) {
                this.response.statistics = this.response.updateHourInfo(response.teacherHoursInfo);
                applyResult(this.response.statistics);

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 256 applies a filter. The school id and short name
        // are overwritten only when the returned school has them, so a result without a school
        // keeps the previous values, which start as empty strings. For example, choosing a school
        // and later filtering by time alone still sends that school's id. Page 1 is then requested
        // as a refresh with the new values.
        if(resultCode == RESULT_OK && requestCode == 256) {
            filterApplied = true;
            header.setRightButtonVisible(filterApplied);
            startTime = data.getStringExtra("key_start_time");
            endTime = data.getStringExtra("key_end_time");
            school = (PBranchSchoolEntity) data.getSerializableExtra("key_public");
            if(school != null && !TextUtils.isEmpty(school.id)) {
                schoolId = school.id;
            }
            if(school != null && !TextUtils.isEmpty(school.sb_short_name)) {
                schoolName = school.sb_short_name;
            }
            header.setSecondHeaderVisible(true);
            header.setInfo(startTime, endTime, schoolName);

            int requestId = RequestSender.getInstance().requestTeacherStatsHour(1, schoolId, startTime , endTime, getHttpCallback());
            pageActions.put(requestId, PageAction.TYPE_REFRESH);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistical_teacher_hours_layout);
        /** init ui. */
        initHeader();
        // initHeader must run first because the reply handler uses msgPage and emptyView; this
        // first load is unfiltered page 1.
        int requestId = RequestSender.getInstance().requestTeacherStatsHour(1, "", "" , "", getHttpCallback());
        pageActions.put(requestId, PageAction.TYPE_REFRESH);
    }
}
