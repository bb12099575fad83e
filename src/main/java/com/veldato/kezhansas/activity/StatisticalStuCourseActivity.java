/*
 * Shows a paged list of per-student course statistics, optionally narrowed by a time range and a
 * name chosen on a separate filter screen. onCreate builds the header and list, then asks for page
 * 1 unfiltered. Every request id goes into pageActions with the action it was sent for, and
 * onHttpResult ignores ids not found there. A list reply either builds the adapter, replaces its
 * rows on refresh or appends them on load-more, and it stores the page entity that the next
 * load-more reads. Tapping a row toggles its expansion and, when opening it, fetches that
 * student's course detail, which is attached to the tapped row.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.adapter.StatisticalStuCourseAdapter;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.StatisticalHeader;
import com.veldato.kezhansas.entityv2.PPageEntity;
import com.veldato.kezhansas.entityv2.PStatisticalStuCourseEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.StuCourseInfoResponse;
import com.veldato.kezhansas.http.response.StuCourseListResponse;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.PageAction;
import com.veldato.kezhansas.msglist.PageNavUtil;
import com.veldato.kezhansas.msglist.listener.ListActionListener;
import com.veldato.kezhansas.util.IntentUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:学生课程统计
 */
public class StatisticalStuCourseActivity extends BaseTaskActivity
{

    private StatisticalHeader header; // 统计组件
    private MsgPage msgPage; // 消息列表组件
    private BlankEmptyView emptyView; // 为空显示的界面

    /** list adapter. */
    private StatisticalStuCourseAdapter adapter;
    /**
     * Detail replies are written to whatever row this holds when they arrive, so a second tap
     * before the first reply lands sends that reply to the newer row.
     */
    private PStatisticalStuCourseEntity selectedEntity; // 展开收起的实体对象
    /** Request Actions. */
    private Map<Integer, PageAction> pageActions = new HashMap<>();
    // http返回的数据
    private StuCourseListResponse response;
    // 是否点击过筛选
    private boolean filterApplied = false;
    // 时间startTime,
    private String startTime;
    // 时间endTime
    private String endTime;
    // 姓名
    private String name;
    /**
     * list item click listener.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // Taps that come before a non-empty page has built the adapter are ignored.
            if (adapter == null) return;
            selectedEntity = (PStatisticalStuCourseEntity)adapter.getItem(position);
            // The flag is flipped and the list redrawn before any request, so the row opens or
            // closes at once; a closing tap sends nothing.
            boolean nowState = !selectedEntity.isExpandInfo;
            selectedEntity.isExpandInfo = nowState;
            adapter.notifyDataSetChanged();
            if(nowState) {
                if(selectedEntity != null && !TextUtils.isEmpty(selectedEntity.uid) && !TextUtils.isEmpty(selectedEntity.cid)) {
                    // Only an opening tap on a row with both uid and cid fetches that student's
                    // detail, page 1, within the current startTime and endTime. The id is stored
                    // as a refresh only so that the id check in onHttpResult lets the reply
                    // through, and the loading dialog stays up until a reply hides it.
                    int requestId =  RequestSender.getInstance().fetchStuCourseInfo(selectedEntity.uid, 1, selectedEntity.cid,startTime,endTime, getHttpCallback());
                    pageActions.put(requestId, PageAction.TYPE_REFRESH);
                    showLoadingDialog(getResources().getString(R.string.common_sending));
                }

            }
        }
    };

    /** list action listener can refresh or load more. */
    private ListActionListener refreshListener = new ListActionListener()
    {
        @Override
        public void onBottomClick(int state)
        {
            super.onBottomClick(state);
            // Marks the footer as loading, then asks for the page after the one last stored by
            // setPageEntity, using the current filter fields. Before any filter has been applied
            // these fields are null rather than the empty strings onCreate sends.
            adapter.updateFooterState(1);
            PPageEntity pageEntity = adapter.getPageEntity();
            int requestId = RequestSender.getInstance().requestStatsTupreList(PageNavUtil.nextPage(pageEntity),startTime,
                    endTime,name,getHttpCallback());
            pageActions.put(requestId, PageAction.TYPE_LOAD_MORE);
        }

        @Override
        public void bindRefreshView(NLPullRefreshView pullRefreshView)
        {
            // Pull-to-refresh closes the indicator at once and reloads page 1 with the current
            // filter; the reply replaces the rows.
            msgPage.completeRefresh(true);
            int requestId = RequestSender.getInstance().requestStatsTupreList(1,startTime,endTime,name,getHttpCallback());
            pageActions.put(requestId, PageAction.TYPE_REFRESH);
        }
    };


    /**
     * init ui.
     */
    private void initHeader()
    {
        header = (StatisticalHeader) findViewById(R.id.statistical_stu_course_header);
        header.setMode(9);
        header.setTitle(getResources().getString(R.string.statistical_stu_course_title));
        header.setRightImage(getResources().getDrawable(R.drawable.filter_img));

        header.setIBtnListener(new HeaderButtonListener()
        {
            @Override
            public void onLeftClick()
            {
                finish();
            }

            // Opens the filter screen for a result; request code 256 is what onActivityResult
            // matches, so both values must change together.
            @Override
            public void onRightClick()
            {
                // 进入次级界面进行筛选
                IntentUtil.startStatisticalSearchFilter(StatisticalStuCourseActivity.this, 256,6);

            }

            @Override
            public void onRightTextClick()
            {
                // Acts only while a filter is active. It requests unfiltered page 1 with empty
                // strings and then nulls the filter fields, so later pull-refresh and load-more
                // requests send null instead of empty strings.
                if(filterApplied) {
                    header.setSecondHeaderVisible(false);
                    showLoadingDialog(getResources().getString(R.string.common_sending));
                    int requestId = RequestSender.getInstance().requestStatsTupreList(1,"","","",getHttpCallback());
                    pageActions.put(requestId, PageAction.TYPE_REFRESH);
                    filterApplied = false;
                    startTime = null;
                    endTime = null;
                    name = null;
                    header.setRightButtonVisible(filterApplied);
                }

            }
        });

        // The clear button is visible only while a filter is active, and the second header row
        // that shows the filter summary starts hidden.
        header.setRightButtonVisible(filterApplied);
        header.setSecondHeaderVisible(false); // 隐藏子header

        msgPage = (MsgPage) findViewById(R.id.msgpage);
        msgPage.setListViewScrollBar(true);
        // This 20 matches the row count onHttpResult tests when it chooses the footer mode.
        msgPage.setAutoloadItemCnt(20);
        msgPage.setAutoLoadMore(true);
        msgPage.setRefreshListener(refreshListener);
        // Rows become tappable through itemClickListener, which ignores taps until the adapter
        // exists.
        msgPage.getListView().setOnItemClickListener(itemClickListener);

        // 为空界面
        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);

        // The list stays hidden behind a loading empty view until the first list reply, successful
        // or not, swaps the two in onHttpResult.
        msgPage.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading(); // 设置为加载状态

    }
    /**
     * show blank view
     */
    private void showBlankView()
    {
        // Reached only for a failed list response with no message. A tap retries page 1 with the
        // applied filter.
        emptyView.showBlank();
        emptyView.setBlankListener(new BlankEmptyView.BlankListener()
        {
            @Override
            public void onBlankClick()
            {
                // 点击重新加载
                emptyView.showLoading();
                // Page 1 carries the filter fields only while a filter is active; otherwise it
                // sends empty strings, the same as onCreate.
                int requestId = RequestSender.getInstance().requestStatsTupreList(1, filterApplied ? startTime : "",
                        filterApplied ? endTime : "", filterApplied ? name : "", getHttpCallback());
                pageActions.put(requestId, PageAction.TYPE_REFRESH);
            }
        });
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage)
    {
        // Replies to requests that were never recorded in pageActions are dropped.
        if (!pageActions.containsKey(requestId)) return;
        if (result instanceof StuCourseListResponse)
        {
            // Every list reply, success or failure, closes the dialog and the refresh indicator
            // and brings the list in front of the empty view.
            hideLoadingDialog();
            msgPage.completeRefresh(true);

            msgPage.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            emptyView.hideLoading();

            PageAction action = pageActions.get(requestId);
            response = (StuCourseListResponse) result;
            String msg = response.message;
            if(response != null && response.success) {
                boolean shouldUpdateMsgList = false; // 是否需要更新消息列表

                if (response != null && response.entity != null)
                {

                    // Until a reply with at least one row has built the adapter, every reply takes
                    // this branch whatever its action, so an empty first page leaves the list with
                    // no adapter.
                    if (adapter == null)
                    {
                        if (response != null && response.entity != null)
                        {
                            if (response.entity.list != null && response.entity.list.size() > 0)
                            {
                                if (response.entity != null && response.entity.list != null)
                                {
                                    adapter = new StatisticalStuCourseAdapter(response.entity.list);
                                    msgPage.setListAdapter(adapter);
                                    shouldUpdateMsgList = true;
                                }
                            }
                        }

                    } else if (action == PageAction.TYPE_REFRESH)
                    {
                        if (response != null && response.entity != null)
                        {
                            if (response.entity.list == null || (response.entity.list != null && response.entity.list.size() <= 0))
                            {
                                // A refresh with no rows shows the list empty.
                                msgPage.setEmpty(5);
                            } else
                            {
                                adapter.setData(response.entity.list);
                                shouldUpdateMsgList = true;
                            }

                        } else
                        {
                            adapter.setData((List<PStatisticalStuCourseEntity>) null);
                            shouldUpdateMsgList = true;
                        }

                    } else
                    {
                        // Any action other than refresh reaches this branch, and only a load-more
                        // appends the new rows.
                        if (action == PageAction.TYPE_LOAD_MORE)
                        {
                            adapter.appendData(response.entity.list);
                        }
                        shouldUpdateMsgList = true;
                    }

                    if (shouldUpdateMsgList)
                    {
                        // The stored page entity is what PageNavUtil.nextPage reads on the next
                        // load-more.
                        if (response != null && response.entity != null && response.entity.page != null)
                        {
                            adapter.setPageEntity(response.entity.page);
                        }

                        if(response != null && response.entity !=null) {
                            if (response.entity.list != null)
                            {
                                // A reply with 20 or more rows sets footer mode 10 and fewer rows
                                // set 11, so a page of 20 gives 10 and a page of 7 gives 11. A
                                // null list leaves the mode unchanged.
                                if (response.entity.list.size() >= 20)
                                {
                                    adapter.setFooterMode(10);
                                } else
                                {
                                    adapter.setFooterMode(11);
                                }
                            }
                        } else {
                            adapter.setFooterMode(11);
                        }
                    }

                    // This runs even when no list update was flagged, for example after an empty
                    // refresh, so the page entity still follows the latest reply.
                    if (adapter != null && response  != null && response.entity != null && response.entity.page != null)
                    {
                        adapter.setPageEntity(response.entity.page);
                    }
                    if (adapter != null)
                    {
                        adapter.notifyDataSetChanged();
                    }

                }
                if (adapter != null)
                {
                    adapter.notifyDataSetChanged();
                }

            } else {
                // A failed list reply leaves the rows unchanged. It shows the server message as a
                // toast when there is one, and otherwise showBlankView offers a retry.
                msgPage.completeRefresh(false);
                if(!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                } else {
                    showBlankView();
                }
            }

        } else if (result instanceof StuCourseInfoResponse) {
            // A detail reply is applied only once a list reply is held and when it carries at
            // least one entry. It replaces the detail list of selectedEntity, so an empty reply
            // leaves older detail in place.
            StuCourseInfoResponse response = (StuCourseInfoResponse) result;
            hideLoadingDialog();
            if(response != null && response.success) {
                response = (StuCourseInfoResponse) result;
                if(this.response != null && this.response.entity != null
                        && response != null && response.entity != null
                        && response.entity.list != null && response.entity.list.size() > 0) {

                    selectedEntity.vInfoList = response.entity.list;
                    if (adapter != null)
                    {
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 256 applies a filter. The start time, end time and
        // name extras are stored and shown in the second header row, and page 1 is requested with
        // them as a refresh. A cancelled result leaves the current filter as it was.
        if(resultCode == RESULT_OK && requestCode == 256) {
            filterApplied = true;
            header.setRightButtonVisible(filterApplied);
            startTime = data.getStringExtra("key_start_time");
            endTime = data.getStringExtra("key_end_time");
            name = data.getStringExtra("key_name");
            header.setSecondHeaderVisible(true);
            header.setInfo(startTime,endTime,name);

            int requestId = RequestSender.getInstance().requestStatsTupreList(1,startTime,endTime,name,getHttpCallback());
            pageActions.put(requestId, PageAction.TYPE_REFRESH);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistical_stu_course_layout);

        /** init ui. */
        initHeader();
        // initHeader must run first because the reply handler uses msgPage and emptyView. This
        // first load is unfiltered page 1, sent as a refresh.
        int requestId = RequestSender.getInstance().requestStatsTupreList(1, "", "", "", getHttpCallback());
        pageActions.put(requestId, PageAction.TYPE_REFRESH);
    }
}
