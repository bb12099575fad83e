/*
 * Shows statistics for one item or position over an optional date range, with four colored totals
 * at the top and a paged list of per-member rows below. onCreate reads the intent extras, builds
 * the views, then asks for page 1. readIntentArgs must run before initViews because both the
 * header title and the choice of request depend on type. Each request id is stored in requestIds
 * so that onHttpResult acts only on its own replies. The refreshing flag, set before each request,
 * tells onHttpResult whether a reply replaces the list and totals or appends a further page, and a
 * chosen date filter returns through onActivityResult and reloads from page 1.
 */
package com.veldato.kezhansas.activity.drm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.GroupStatisticalAdapter;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.GroupStatisticsCallback;
import com.veldato.kezhansas.entityv2.HGroupStatisticalEntity;
import com.veldato.kezhansas.entityv2.HGroupStatisticalInfo;
import com.veldato.kezhansas.entityv2.PPageEntity;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.GroupStatisticalResponse;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.listener.ListActionListener;
import com.veldato.kezhansas.msglist.PageNavUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupStatisticalActivity extends BaseTaskActivity{

    private KeZhanHeader header;

    private TextView tvNewTotalNum,tvRegisterTotalNum,tvBookingTotalNum,tvBuyTotalNum;
    private MsgPage listPage;

    /**
     * itemId is sent with type 1 requests and positionId with all other types. Both ids, together
     * with the time range, are passed on to the detail screens opened from itemListener.
     */
    private String itemId,titleText;//new_id
    /**
     * Type 1 selects the sell-record request and the drm_group title suffix. Any other value,
     * including the -1 default when the extra is absent, selects the dist-index request and the
     * drm_circle suffix.
     */
    private int type;
    private GroupStatisticalAdapter adapter;
    private BlankEmptyView emptyView;

    /**
     * Holds the ids of the requests this screen sent, and onHttpResult ignores any callback whose
     * id is not listed here. Ids are added but never removed.
     */
    private List<Integer> requestIds = new ArrayList<Integer>();
    /**
     * True when the next reply belongs to a page-1 load. Such a reply clears the list, restarts
     * ranking at 1, shows the totals and may show the empty state. Load-more sets it to false so
     * that its reply is appended instead.
     */
    private boolean refreshing = true;

    /**
     * Empty strings mean no date filter. updateTimeText shows the range row and the clear button
     * only when both values are non-empty.
     */
    private String startTime = "",endTime = "";
    private TextView tvTime;


    private String positionId;

    /**
     * Holds the next rank number assignRanking expects. It carries over between pages, so ranks
     * continue from where the previous page stopped.
     */
    private int rankingIdx;

    private void readIntentArgs(){
        itemId = getIntent().getStringExtra("key_id_new");
        positionId = getIntent().getStringExtra("key_pos");
        titleText = getIntent().getStringExtra("key_data");
        type = getIntent().getIntExtra("key_type",-1);


    }

    /**
     * Page numbers start at 1, and the second argument is -1 in both branches. The returned id
     * must be stored, or onHttpResult drops the reply.
     */
    private void requestStatistics(int pageNo){
        if(type == 1){
            int requestId = RequestSender.getInstance().requestSellRecord(pageNo,-1,itemId,startTime,endTime,getHttpCallback());
            requestIds.add(requestId);
        }else{
            int requestId = RequestSender.getInstance().requestDistIndex(pageNo,-1,positionId,startTime,endTime,getHttpCallback());
            requestIds.add(requestId);
        }

    }

    /**
     * Each of the four counters is tinted color_ffb53e when above zero and color_999999 when zero
     * or below, then shown as its decimal value.
     */
    private void showTotals(HGroupStatisticalEntity groupStatistical){
        if(groupStatistical.pull_count >0){
            tvNewTotalNum.setTextColor(getResources().getColor(R.color.color_ffb53e));
        }else{
            tvNewTotalNum.setTextColor(getResources().getColor(R.color.color_999999));
        }
        tvNewTotalNum.setText(groupStatistical.pull_count+"");

        if(groupStatistical.reg_count >0){
            tvRegisterTotalNum.setTextColor(getResources().getColor(R.color.color_ffb53e));
        }else{
            tvRegisterTotalNum.setTextColor(getResources().getColor(R.color.color_999999));
        }
        tvRegisterTotalNum.setText(groupStatistical.reg_count+"");

        if(groupStatistical.trial_count >0){
            tvBookingTotalNum.setTextColor(getResources().getColor(R.color.color_ffb53e));
        }else{
            tvBookingTotalNum.setTextColor(getResources().getColor(R.color.color_999999));
        }
        tvBookingTotalNum.setText(groupStatistical.trial_count+"");

        if(groupStatistical.sale_count >0){
            tvBuyTotalNum.setTextColor(getResources().getColor(R.color.color_ffb53e));
        }else{
            tvBuyTotalNum.setTextColor(getResources().getColor(R.color.color_999999));
        }
        tvBuyTotalNum.setText(groupStatistical.sale_count+"");
    }

    /**
     * Falls back to the generic request-error string when the server message is null or empty.
     */
    private void showError(String msg){
        if(!TextUtils.isEmpty(msg)){
            showToast(msg);
        }else{
            showToast(getResources().getString(R.string.common_str_request_error));
        }
    }

    /**
     * Walks the page in order, flagging an entry when its top equals the expected rank and then
     * expecting the next rank. For example, tops 1,1,2,3,3 on a refresh: rank starts at 1, entry 0
     * is flagged and rank becomes 2, entry 1 is skipped, entry 2 is flagged and rank becomes 3,
     * entry 3 is flagged and rank becomes 4, and entry 4 is skipped. The reset comes before the
     * null check, so a refresh with no list still restarts at 1.
     */
    private void assignRanking(List<HGroupStatisticalInfo> statisticalInfos){
        if(refreshing){
            rankingIdx = 1;
        }
        if(statisticalInfos == null) return;
        for (int i = 0; i < statisticalInfos.size(); i++) {
            if(statisticalInfos.get(i).top == rankingIdx){
                rankingIdx ++;
                statisticalInfos.get(i).isShowRanking = true;
            }
        }

    }

    /**
     * Handles row actions from the adapter. The first two open detail screens for the row's uid
     * with the current item, position and date range. The third toggles the row's isShow flag and
     * redraws the list.
     */
    private GroupStatisticsCallback itemListener = new GroupStatisticsCallback() {
        @Override
        public void onTotalLoaded(HGroupStatisticalInfo statisticalInfo) {
            super.onTotalLoaded(statisticalInfo);
            if(statisticalInfo != null){
                IntentUtil.startBookingStatistical(GroupStatisticalActivity.this,statisticalInfo.uid,itemId,positionId,startTime,endTime);
            }
        }

        @Override
        public void onGroupLoaded(HGroupStatisticalInfo statisticalInfo) {
            super.onGroupLoaded(statisticalInfo);
            if(statisticalInfo != null){
                IntentUtil.startBuyingStatistical(GroupStatisticalActivity.this,statisticalInfo.uid,itemId,positionId,startTime,endTime);
            }
        }

        @Override
        public void onDetailLoaded(HGroupStatisticalInfo statisticalInfo) {
            super.onDetailLoaded(statisticalInfo);
            if(statisticalInfo != null){
                statisticalInfo.isShow = !statisticalInfo.isShow;
                adapter.notifyDataSetChanged();
            }
        }
    };

    private void initViews() {

        header = (KeZhanHeader) findViewById(R.id.header_group_statistical);
        header.setMode(13);
        if(type == 1){
            header.setTitle(titleText+getString(R.string.drm_group));
        }else{
            header.setTitle(titleText+getString(R.string.drm_circle));
        }

        // The right image opens the date filter, and the right button, shown only while a range is
        // set, clears it.
        header.setRightImage(R.drawable.filter_img);
        tvTime = (TextView) findViewById(R.id.tv_select_time);
        updateTimeText();

        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                GroupStatisticalActivity.this.finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                // Request code 10000 is the code onActivityResult checks to pick up the chosen
                // date range.
                IntentUtil.startStatisticalSearchFilter(GroupStatisticalActivity.this,10000, 7);
            }

            @Override
            public void onRightBtnClick() {
                super.onRightBtnClick();
                // Clearing both times makes updateTimeText hide this button again, and the list
                // reloads from page 1 without a filter.
                startTime = ""; endTime = "";
                updateTimeText();
                refreshing = true;
                requestStatistics(1);
            }
        });

        tvNewTotalNum = (TextView) findViewById(R.id.tv_new_total_num);
        tvRegisterTotalNum = (TextView) findViewById(R.id.tv_register_total_num);
        tvBookingTotalNum = (TextView) findViewById(R.id.tv_booking_total_num);
        tvBuyTotalNum = (TextView) findViewById(R.id.tv_buy_total_num);

        listPage = (MsgPage) findViewById(R.id.lv_container);
        listPage.setAutoLoadMore(true);
        listPage.setRefreshListener(new ListActionListener() {
            @Override
            public void onBottomClick(int state) {
                super.onBottomClick(state);
                // Marks the next reply as an append, then asks for the page after the one stored
                // in the adapter's page entity.
                refreshing = false;
                adapter.updateFooterState(1);
                PPageEntity pPageEntity = adapter.getPageEntity();
                requestStatistics(PageNavUtil.nextPage(pPageEntity));
            }

            @Override
            public void bindRefreshView(NLPullRefreshView refreshView) {
                super.bindRefreshView(refreshView);
                refreshing = true;
                requestStatistics(1);
            }
        });

        // The adapter starts with no data and is wired to itemListener before being attached to
        // the list.
        if(adapter == null){
            adapter = new GroupStatisticalAdapter(null);
            adapter.setGroupStatisticalListener(itemListener);
        }
        listPage.setListAdapter(adapter);

        // The empty view shows loading until the first tracked reply arrives, and onHttpResult
        // then hides it.
        emptyView = (BlankEmptyView)findViewById(R.id.view_empty);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();

    }

    private void updateTimeText() {
        // Only a complete range is displayed, with start and end joined by the separator text. A
        // null time counts as empty for TextUtils.isEmpty.
        if(!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)){
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(startTime+" 至 "+endTime);
            header.setRightBtnVisible(true);
        }else{
            header.setRightBtnVisible(false);
            tvTime.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {

        // Any tracked reply, whether it succeeds or fails, reveals the list and hides the loading
        // view.
        if(requestIds.contains(requestId)){
            listPage.setVisibility(View.VISIBLE);

            emptyView.setVisibility(View.GONE);
            emptyView.hideLoading();

            if(result instanceof GroupStatisticalResponse){
                GroupStatisticalResponse response = (GroupStatisticalResponse) result;
                String msg = "";
                if(response != null && !TextUtils.isEmpty(response.message)){
                    msg = response.message;
                }
                if(response != null && response.success == true){//请求成功
                    listPage.finishRefresh(true);
                    HGroupStatisticalEntity groupStatisticalEntity = response.groupStatistical;
                    // Only a non-empty page changes the rows. An empty page on a refresh shows
                    // empty state 26, and an empty page on load-more leaves the existing rows in
                    // place.
                    if(groupStatisticalEntity != null && groupStatisticalEntity.list != null && groupStatisticalEntity.list.size()>0){ // 数据加载列表
                        if(refreshing && adapter.getData() != null){
                            adapter.getData().clear();
                        }
                        // Ranking runs before the append so the flags are already on the entries
                        // when the adapter receives them.
                        assignRanking(groupStatisticalEntity.list);
                        adapter.appendData(groupStatisticalEntity.list);
                    }else if(refreshing){
                        listPage.setEmpty(26);
                    }

                    // Totals come only from page-1 replies, so later pages never overwrite them.
                    if(groupStatisticalEntity != null && refreshing){
                        showTotals(groupStatisticalEntity);
                    }

                    if(groupStatisticalEntity != null && groupStatisticalEntity.page != null){
                        adapter.setPageEntity(groupStatisticalEntity.page);
                        // Footer mode 10 is set while page is below total and 11 once the last
                        // page is reached. For example, page 2 of 3 gives 10, and page 3 of 3
                        // gives 11.
                        if(groupStatisticalEntity.page.page < groupStatisticalEntity.page.total){
                            adapter.setFooterMode(10);
                        }else{
                            adapter.setFooterMode(11);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }else{
                    listPage.finishRefresh(false);
                    showError(msg);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the filter result launched with code 10000 counts here. If it returns no data, the
        // current times are kept but the list still reloads from page 1.
        if(resultCode == RESULT_OK && requestCode == 10000){
            if(data != null){
                startTime = data.getStringExtra("key_start_time");
                endTime = data.getStringExtra("key_end_time");
            }
            refreshing = true;
            requestStatistics(1);
            updateTimeText();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_statistical);

        readIntentArgs();

        initViews();

        requestStatistics(1);
    }
}
