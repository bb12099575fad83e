/*
 * Shows one person's booking statistics as a paged list, optionally narrowed to a start/end time
 * range, with their name and total count above it. onCreate reads the intent extras, builds the
 * views and requests page 1. Pull-to-refresh, the header's clear button and a result from the
 * filter screen all reload page 1 with isRefresh set to true, while the list footer asks for the
 * next page with isRefresh set to false. Every request id goes into requestIds, and onHttpResult
 * acts only on results whose id is in that list. The shared isRefresh flag decides whether old
 * rows are cleared and whether the summary is rebound.
 */
package com.veldato.kezhansas.activity.drm;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.BookingStatisticalAdapter;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.GroupStatisticsCallback;
import com.veldato.kezhansas.entityv2.HGroupStatisticalDetailEntity;
import com.veldato.kezhansas.entityv2.HGroupStatisticalInfo;
import com.veldato.kezhansas.entityv2.PPageEntity;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.util.DensityUtils;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.GroupStatisticalDetailResponse;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.listener.ListActionListener;
import com.veldato.kezhansas.msglist.PageNavUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约汇总
 */
public class BookingStatisticalActivity extends BaseTaskActivity {

    /**
     * updateTimeRange shows this header's right button only while both startTime and endTime are
     * non-empty.
     */
    private KeZhanHeader header;
    /**
     * Visible only while a full time range is set, showing it as "start 至 end".
     */
    private TextView timeView;
    private TextView nameView;
    private TextView countView;

    private MsgPage listView;
    private BlankEmptyView emptyView;

    private BookingStatisticalAdapter adapter;

    /**
     * These three extras are read once from the intent and passed unchanged into every list
     * request.
     */
    private String extraPublic;
    private String extraId;
    private String extraPos;

    /**
     * Ids of every list request this screen has sent; onHttpResult ignores results whose id is not
     * in here.
     */
    private List<Integer> requestIds = new ArrayList<>();
    /**
     * Set just before each request. True means the result replaces the list and rebinds the
     * summary; false means it is appended as a further page.
     */
    private boolean isRefresh = true;
    /**
     * Replaced by intent extras in readIntentExtras and by the filter screen's result. A missing
     * extra gives null, which TextUtils.isEmpty treats the same as "".
     */
    private String startTime = "";
    private String endTime = "";

    /**
     * Of the three callbacks, only onDetailLoaded adds behaviour here: it flips the row's isShow
     * flag and redraws, so each tap expands or collapses that row's detail.
     */
    private GroupStatisticsCallback listener = new GroupStatisticsCallback(){
        @Override
        public void onTotalLoaded(HGroupStatisticalInfo info) {
            super.onTotalLoaded(info);
        }

        @Override
        public void onGroupLoaded(HGroupStatisticalInfo info) {
            super.onGroupLoaded(info);
        }

        @Override
        public void onDetailLoaded(HGroupStatisticalInfo info) {
            super.onDetailLoaded(info);
            if (info != null) {
                info.isShow = !info.isShow;
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Must run before initViews, because updateTimeRange inside initViews reads startTime and
     * endTime. It must also run before the first requestPage, which sends these values.
     */
    private void readIntentExtras() {
        extraPublic = getIntent().getStringExtra("key_public");
        extraId = getIntent().getStringExtra("key_id_new");
        extraPos = getIntent().getStringExtra("key_pos");
        // The start time comes from "key_data" and the end time from "key_time".
        startTime = getIntent().getStringExtra("key_data");
        endTime = getIntent().getStringExtra("key_time");
    }

    /**
     * Sends the filter values as they are at call time. The returned id is recorded so that the
     * response is recognised later.
     */
    private void requestPage(int page) {
        int requestId = RequestSender.getInstance().requestRecordUserTrialList(page, -1, extraPublic,extraId,extraPos,startTime,endTime, getHttpCallback());
        requestIds.add(requestId);
    }

    /**
     * Called only for refresh results, so later pages do not overwrite the summary. If page is
     * null, the count view keeps its previous text.
     */
    private void bindSummary(HGroupStatisticalDetailEntity entity) {
        nameView.setText(entity.user_name);
        if (entity.page != null) {
            countView.setText("" + entity.page.count);
        }
    }

    /**
     * Falls back to the generic request-error string when the server sent no message (null or "").
     */
    private void showError(String error) {
        if (!TextUtils.isEmpty(error)) {
            showToast(error);
        }
        else {
            showToast(getResources().getString(R.string.common_str_request_error));
        }
    }

    /**
     * The header and timeView must be looked up before updateTimeRange runs, because it changes
     * both.
     */
    private void initViews() {
        header = (KeZhanHeader) findViewById(R.id.header_group_statistical_detail);
        header.setMode(13);
        header.setTitle(getString(R.string.drm_booking_count_info));
        header.setRightImage(R.drawable.filter_img);

        timeView = (TextView) findViewById(R.id.tv_select_time);
        updateTimeRange();

        nameView = (TextView) findViewById(R.id.tv_name);
        countView = (TextView) findViewById(R.id.tv_booking_count);

        header.setIBtnListener(new HeaderButtonListener(){
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                // Request code 10000 is the one onActivityResult checks for to apply the chosen
                // range.
                IntentUtil.startStatisticalSearchFilter(BookingStatisticalActivity.this,10000,7);
            }

            @Override
            public void onClearClick() {//清空
                super.onClearClick();
                startTime = "";
                endTime = "";
                updateTimeRange();
                isRefresh = true;
                requestPage(1);
            }
        });

        listView = (MsgPage) findViewById(R.id.lv_container);
        listView.setAutoLoadMore(true);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.common_bg_light_blue)));
        listView.setDividerHeight(DensityUtils.dip2px(this, 12.0F));
        listView.setRefreshListener(new ListActionListener() {

            @Override
            public void onBottomClick(int state) {
                super.onBottomClick(state);
                isRefresh = false;
                adapter.updateFooterState(1);
                PPageEntity entity = adapter.getPageEntity();
                requestPage(PageNavUtil.nextPage(entity));
            }

            @Override
            public void bindRefreshView(NLPullRefreshView view) {
                super.bindRefreshView(view);
                isRefresh = true;
                requestPage(1);
            }
        });
        // The adapter is created only once and starts with no data; rows arrive through
        // appendData.
        if (adapter == null) {
            adapter = new BookingStatisticalAdapter(null);
            adapter.setGroupStatisticalListener(listener);
        }
        listView.setListAdapter(adapter);

        //empty
        emptyView = (BlankEmptyView) findViewById(R.id.view_empty);
        // The loading view stays up until the first matching response, whether it succeeds or
        // fails.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
    }

    private void updateTimeRange() {
        // Either time missing counts as no range; both are needed to show it.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)){
            header.setRightBtnVisible(false);
            timeView.setVisibility(View.GONE);
        }else {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(startTime + " 至 " + endTime);
            header.setRightBtnVisible(true);
        }
    }

    @Override
    protected void onHttpResult(Object result, boolean isSuccess, int resultCode, int requestId, int stage) {
        // Any matching result reveals the list and removes the loading view, even a failed one.
        if (requestIds.contains(requestId)) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            emptyView.stopLoading();
            if (result instanceof GroupStatisticalDetailResponse) {
                int success = 0;
                String msg = "";
                GroupStatisticalDetailResponse gResponse = (GroupStatisticalDetailResponse) result;
                if(gResponse != null){
                    if(!TextUtils.isEmpty(gResponse.message)){
                        msg = gResponse.message;
                    }
                    if(gResponse.success){
                        success = 1;
                    }
                }

                if (1 == success) {
                    listView.completeRefresh(true);
                    HGroupStatisticalDetailEntity entity = gResponse.groupStatisticalDetail;
                    // With rows: a refresh clears the old rows first, and a next-page load
                    // appends. For example, a refresh with 10 rows shows 10, and a following page
                    // of 10 makes 20.
                    if(entity != null && entity.list!=null && entity.list.size()>0){
                        if(isRefresh && adapter.getData()!=null){
                            adapter.getData().clear();
                        }
                        adapter.appendData(entity.list);
                    }else{
                        // An empty page-1 result shows empty state 26. An empty next-page result
                        // leaves the current rows untouched.
                        if(isRefresh){
                            listView.setEmpty(26);
                        }
                    }
                    if (entity != null && isRefresh) {
                        bindSummary(entity);
                    }
                    if(entity !=null && entity.page!=null){
                        adapter.setPageEntity(entity.page);
                        // Chooses the footer mode from the page numbers. With page 2 and total 3
                        // it picks 10; with page 3 and total 3 it picks 11.
                        if(entity.page.page<entity.page.total){
                            adapter.setFooterMode(10);
                        }else{
                            adapter.setFooterMode(11);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }else{
                    // Ends the pull-refresh as failed and shows the server's message or the
                    // generic one.
                    listView.completeRefresh(false);
                    showError(msg);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result carrying request code 10000 from the filter screen is handled. If data
        // is null, the old range is kept but the list still reloads.
        if(resultCode==RESULT_OK && requestCode==10000){
            if(data != null){
                startTime = data.getStringExtra("key_start_time");
                endTime = data.getStringExtra("key_end_time");
            }
            isRefresh = true;
            // requestPage reads startTime and endTime directly, so calling it before
            // updateTimeRange still sends the new range.
            requestPage(1);
            updateTimeRange();
        }
    }

    /**
     * The order matters: the layout first, then the extras, then the views that depend on both,
     * then the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_statistical);
        readIntentExtras();
        initViews();
        requestPage(1);
    }
}
