/*
 * Shows a paged ranking list of sales statistics for the time range given in the intent, with a
 * pull-down refresh and automatic load-more. onCreate reads the extras, builds the views and
 * requests page 1. Replies are matched against requestIds, and the refreshing flag decides whether
 * a page replaces the rows or is appended to them. Before each page is added, assignRanks marks
 * which rows show a rank badge and which row belongs to the highlighted user, carrying the rank
 * counter across pages.
 */
package com.veldato.kezhansas.activity.drm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.SalesListAdapter;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.GroupStatisticsCallback;
import com.veldato.kezhansas.entityv2.HGroupStatisticalEntity;
import com.veldato.kezhansas.entityv2.HGroupStatisticalInfo;
import com.veldato.kezhansas.entityv2.PPageEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.GroupStatisticalResponse;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.listener.ListActionListener;
import com.veldato.kezhansas.msglist.PageNavUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售统计列表页
 */
public class SalesListActivity extends BaseTaskActivity {

    private MsgPage listView;
    private BlankEmptyView emptyView;
    private KeZhanHeader header;
    private TextView timeText;


    private SalesListAdapter adapter;

    /**
     * Uid whose row gets isShowBgColor in assignRanks; when it is null or empty, no row is
     * highlighted.
     */
    private String highlightUid;
    /**
     * The "" defaults are overwritten in readIntentExtras by getStringExtra, which gives null for
     * a missing extra; showTimeRange treats null like empty.
     */
    private String startTime="",endTime="";

    /**
     * The next rank number a row must carry to get a badge; it is kept across load-more pages and
     * reset to 1 on a refresh.
     */
    private int rank;
    private List<Integer> requestIds = new ArrayList<>();
    private boolean refreshing = true;

    private void readIntentExtras() {
        highlightUid = getIntent().getStringExtra("key_id_new");
        startTime = getIntent().getStringExtra("key_start_time");
        endTime = getIntent().getStringExtra("key_end_time");
    }

    private void requestStatistics(int page) {
        // Both time strings are passed as read from the intent, together with -1, and the request
        // id is stored for onHttpResult.
        int requestId = RequestSender.getInstance().requestUserTops(page, -1, startTime, endTime, getHttpCallback());
        requestIds.add(requestId);
    }

    private void showError(String errMsg) {
        if (!TextUtils.isEmpty(errMsg)) {
            showToast(errMsg);
        }else {
            showToast(getResources().getString(R.string.common_str_request_error));
        }
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        if (!requestIds.contains(requestId)) {
           return;
        }

        // Any tracked reply, success or failure, swaps the loading view for the list.
        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        emptyView.hideLoading();

        if (result instanceof GroupStatisticalResponse) {
            GroupStatisticalResponse response = (GroupStatisticalResponse) result;
            String errMsg = "";
            if (response != null && !TextUtils.isEmpty(response.message)) {
                errMsg = response.message;
            }

            if (response != null && response.success) {
                listView.onLoadComplete(true);

                HGroupStatisticalEntity groupStatisticalEntity = response.groupStatistical;

                if (groupStatisticalEntity != null && groupStatisticalEntity.list != null && groupStatisticalEntity.list.size() > 0) {
                    if (refreshing
                            && adapter.getData() != null) {
                        adapter.getData().clear();
                    }

                    // Ranks are assigned before appending so the flags are already set when the
                    // rows are drawn; this must run after refreshing is set for this request.
                    assignRanks(groupStatisticalEntity.list);

                    adapter.appendData(groupStatisticalEntity.list);
                }else {
                    if (refreshing) {
                        // An empty page shows the empty state only on a refresh; an empty
                        // load-more page leaves the rows already shown.
                        listView.setEmpty(26);
                    }
                }

                if (groupStatisticalEntity != null && groupStatisticalEntity.page != null) {
                    adapter.setPageEntity(groupStatisticalEntity.page);
                    // With page below total the footer stays in load-more mode 10; on the last
                    // page it switches to mode 11 and the list is redrawn.
                    if (groupStatisticalEntity.page.page < groupStatisticalEntity.page.total) {
                        //还有数据
                        adapter.setFooterMode(10);
                    }else {
                        //没有数据
                        adapter.setFooterMode(11);
                        adapter.notifyDataSetChanged();
                    }
                }
            }else {
                listView.onLoadComplete(false);
                showError(errMsg);
            }
        }
    }

    /**
     * A row gets the rank badge only when its top equals the expected rank, which then goes up by
     * one. For example, tops 1, 2, 2, 3 flag the first, second and fourth rows and leave rank at
     * 4; the repeated 2 gets no badge.
     */
    private void assignRanks(List<HGroupStatisticalInfo> hGroupStatisticalInfos) {
        if (refreshing) {
            rank = 1;
        }
        if (hGroupStatisticalInfos != null) {
            for (int i = 0; i < hGroupStatisticalInfos.size(); i++) {
                if (hGroupStatisticalInfos.get(i).top == rank) {
                    rank++;
                    hGroupStatisticalInfos.get(i).isShowRanking = true;
                }
                if (!TextUtils.isEmpty(highlightUid)) {
                    if (TextUtils.equals(highlightUid, hGroupStatisticalInfos.get(i).uid)) {
                        hGroupStatisticalInfos.get(i).isShowBgColor = true;
                    }
                }
            }
        }
    }

    /**
     * All three callbacks only call super and add no behavior of their own.
     */
    private GroupStatisticsCallback listener = new GroupStatisticsCallback() {
        @Override
        public void onTotalLoaded(HGroupStatisticalInfo entity) {
            super.onTotalLoaded(entity);
        }

        @Override
        public void onGroupLoaded(HGroupStatisticalInfo groupStatisticalEntity) {
            super.onGroupLoaded(groupStatisticalEntity);
        }

        @Override
        public void onDetailLoaded(HGroupStatisticalInfo groupStatisticalEntity) {
            super.onDetailLoaded(groupStatisticalEntity);
        }
    };

    private void initViews() {
        header = (KeZhanHeader) findViewById(R.id.header_sales_list);
        header.setMode(1);
        header.setTitle(getString(R.string.drm_sales_list2));

        timeText = (TextView) findViewById(R.id.tv_select_time);
        // Runs after readIntentExtras so the times are already set, and after timeText is found.
        showTimeRange();
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                finish();
            }
        });
        listView = (MsgPage) findViewById(R.id.lv_container);
        listView.setAutoLoadMore(true);
        listView.setRefreshListener(new ListActionListener() {
            @Override
            public void onBottomClick(int state) {
                super.onBottomClick(state);
                // Load-more clears refreshing so the next page is appended and rank keeps counting
                // from the previous page.
                refreshing = false;

                adapter.updateFooterState(1);
                PPageEntity page = adapter.getPageEntity();
                requestStatistics(PageNavUtil.nextPage(page));
            }

            @Override
            public void bindRefreshView(NLPullRefreshView refreshView) {
                super.bindRefreshView(refreshView);
                refreshing = true;
                requestStatistics(1);
            }
        });
        if (adapter == null) {
            adapter = new SalesListAdapter(null);
            adapter.setGroupStatisticalListener(listener);
        }
        listView.setListAdapter(adapter);

        emptyView = (BlankEmptyView) findViewById(R.id.view_empty);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();

    }

    private void showTimeRange() {
        // When both times are present the label reads "start 至 end"; if either is missing, it is
        // hidden.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(startTime + " 至 " + endTime);
        }else {
            timeText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_list);

        // The extras are read first because showTimeRange in initViews and the first request both
        // use the times.
        readIntentExtras();
        initViews();
        requestStatistics(1);
    }
}
