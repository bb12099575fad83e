/*
 * Shows paged sales statistics for a chosen period, with a header of total, received and
 * unreceived amounts. setInfoType picks the period and starts a page-1 load. loadPage sends the
 * request and records the returned request id with its refresh or load-more action in pageActions.
 * requestCallback drops any reply whose id is no longer in that map, so clearing the map discards
 * older replies. Success fills the header and creates, replaces or extends the adapter; failure
 * resets the header and shows a retry screen that reloads page 1 without filters.
 */
package com.veldato.kezhansas.component;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.SaleDataAdapter;
import com.veldato.kezhansas.entityv2.PPageEntity;
import com.veldato.kezhansas.entityv2.PSaleDataTotalEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.callback.ResultCallback;
import com.veldato.kezhansas.http.response.SaleDataResponse;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.PageAction;
import com.veldato.kezhansas.msglist.PageNavUtil;
import com.veldato.kezhansas.msglist.listener.ListActionListener;

import java.util.HashMap;
import java.util.Map;

public class SaleDataView extends RelativeLayout {

    private String tag = getClass().getSimpleName();
    private MsgPage msgPage;


    private BlankEmptyView emptyView;


    private SaleDataAdapter adapter;

    private int infoType;
    private String searchCondition1;
    private String searchCondition2;
    private String searchCondition3;


    /**
     * Maps each outstanding request id to whether its reply replaces the list or appends to it.
     */
    private Map<Integer,PageAction> pageActions = new HashMap<>();


    private TextView totalMoneyView,realReceiveView,notReceiveView;


    public SaleDataView(Context context) {
        super(context);
        this.context= context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_sale_data_layout, this,true);

        totalMoneyView = (TextView)findViewById(R.id.txt_course_total_money);
        realReceiveView = (TextView)findViewById(R.id.txt_real_receive_money);
        notReceiveView = (TextView)findViewById(R.id.txt_not_receive_money);

        msgPage = (MsgPage) findViewById(R.id.msgpage);
        msgPage.setListViewScrollBar(true);
        // 20 items per auto-load is also the page size that later decides the footer mode.
        msgPage.setAutoloadItemCnt(20);
        msgPage.setAutoLoadMore(true);
        msgPage.setRefreshListener(refreshListener);


        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);

        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);
        // The list starts hidden behind a loading screen until the first reply arrives.
        msgPage.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();


    }

    private void setEmptyRetryListener() {
        // This is called on a failed reply. It shows the failure state and sets a tap that retries
        // page 1 without search filters.
        emptyView.showLoadFailed();
        emptyView.setBlankListener(new BlankEmptyView.BlankListener() {
            @Override
            public void onBlankClick() {
                emptyView.showLoading();
                loadPage(1, PageAction.TYPE_REFRESH, "", "", "");
            }
        });
    }

    public void resetHeaderData() {
        totalMoneyView.setText(getResources().getString(R.string.common_default));
        realReceiveView.setText(getResources().getString(R.string.common_default));
        notReceiveView.setText(getResources().getString(R.string.common_default));

    }


    private ListActionListener refreshListener = new ListActionListener() {
        @Override
        public void onBottomClick(int state) {
            super.onBottomClick(state);
            adapter.updateFooterState(1);
            PPageEntity pPageEntity = adapter.getPageEntity();
            // Loads the page after the one in the adapter's stored page entity, keeping the
            // current search conditions.
            loadPage(PageNavUtil.nextPage(pPageEntity), PageAction.TYPE_LOAD_MORE, searchCondition1, searchCondition2, searchCondition3);
        }

        @Override
        public void bindRefreshView(NLPullRefreshView refreshView) {
            // The pull gesture is ended at once, and a page-1 refresh is sent with the current
            // search conditions.
            msgPage.onRefreshComplete(true);
            loadPage(1, PageAction.TYPE_REFRESH, searchCondition1, searchCondition2, searchCondition3);
        }
    };

    public void loadPage(int page, PageAction action, String phone, String name, String courseName) {

        // Null or empty filters are sent as empty strings.
        String phoneStr = "";
        String nameStr = "";
        String courseNameStr = "";
        if (!TextUtils.isEmpty(phone)) {
            phoneStr = phone;
        }

        if (!TextUtils.isEmpty(name)) {
            nameStr = name;
        }


        if (!TextUtils.isEmpty(courseName)) {
            courseNameStr = courseName;
        }

        // infoType 0, 1, 2 and 3 send period values "0", "1", "7" and "30". Any other value sends
        // no request and records nothing.
        if(infoType ==0){//今日
            int requestId = RequestSender.getInstance().requestSalesStatsList("0", page, phoneStr, nameStr, courseNameStr, requestCallback);
            // Recording the id is what lets requestCallback accept this reply.
            pageActions.put(requestId, action);
        }else if(infoType ==1){//昨天
            int requestId = RequestSender.getInstance().requestSalesStatsList("1", page, phoneStr, nameStr, courseNameStr, requestCallback);
            pageActions.put(requestId, action);
        }else if(infoType ==2){//最近7天
            int requestId = RequestSender.getInstance().requestSalesStatsList("7", page, phoneStr, nameStr, courseNameStr, requestCallback);
            pageActions.put(requestId, action);
        }else if(infoType ==3){//最近30天
            int requestId = RequestSender.getInstance().requestSalesStatsList("30", page, phoneStr, nameStr, courseNameStr, requestCallback);
            pageActions.put(requestId, action);
        }
    }


    private Context context;


    public void setHeaderData(PSaleDataTotalEntity entity){
        // For each field, null leaves the label unchanged, empty shows the common_default
        // placeholder, and anything else is shown as is. The entity itself must not be null.
        if (entity.price != null) {
            if (!TextUtils.isEmpty(entity.price)) {
                totalMoneyView.setText(entity.price);
            } else {
                totalMoneyView.setText(getResources().getString(R.string.common_default));
            }
        }
        if (entity.pay_price != null) {
            if (!TextUtils.isEmpty(entity.pay_price)) {
                realReceiveView.setText(entity.pay_price);
            } else {
                realReceiveView.setText(getResources().getString(R.string.common_default));
            }
        }
        if (entity.unpay_price != null) {
            if (!TextUtils.isEmpty(entity.unpay_price)) {
                notReceiveView.setText(entity.unpay_price);
            } else {
                notReceiveView.setText(getResources().getString(R.string.common_default));
            }
        }
    }

    private int lastRequestId = -1;
    private ResultCallback<Object> requestCallback = new ResultCallback<Object>() {
        @Override
        public void onResult(Object result, boolean success, int resultCode, int requestId, int stage) {
            // getContext must be an Activity, and replies that arrive while it is finishing are
            // ignored.
            if (((Activity) getContext()).isFinishing()) {
                return;
            }


            // Replies for ids cleared by setInfoType or setSearchInfo are dropped here.
            if(!pageActions.containsKey(requestId)){
                return;
            }

            if (success) {

                msgPage.onRefreshComplete(true);
                emptyView.setVisibility(GONE);
                emptyView.hideLoading();
                msgPage.setVisibility(VISIBLE);

                PageAction action = pageActions.get(requestId);
                // This local flag is set when the reply leaves the list in its empty state, and it
                // hides the field of the same name inside this block.
                boolean emptyView = false;
                if (result instanceof SaleDataResponse) {
                    SaleDataResponse response = (SaleDataResponse) result;
                    if (response == null || response.entity == null) {
                    } else {

                        // A reply without totals resets the header to placeholders.
                        if(response !=null && response.entity !=null && response.entity.total!=null){
                            setHeaderData(response.entity.total);
                        }else{
                            resetHeaderData();
                        }
                        PPageEntity pPageEntity = response.entity.page;
                        String message = response.message;
                        if (adapter == null) {
                            // On the first reply, an empty or missing order list shows the list's
                            // empty state instead of creating an adapter. No adapter then exists
                            // until a later reply carries orders.
                            if ((response != null && response.entity !=null && response.entity.orders!=null && response.entity != null && response.entity.orders.size() <= 0)
                                    ||(response != null && response.entity !=null && response.entity.orders ==null)) {
                                emptyView = true;
                                msgPage.setEmpty(26);
                            } else {
                                adapter = new SaleDataAdapter(response.entity.orders);
                                msgPage.setListAdapter(adapter);
                            }
                        } else {

                            // Once an adapter exists, a refresh either replaces the data or shows
                            // the empty state, and a load-more appends the new page.
                            if (action == PageAction.TYPE_REFRESH) {
                                if (response != null && response.entity !=null && response.entity.orders!=null && response.entity != null && response.entity.orders.size() <= 0) {
                                    emptyView = true;
                                    msgPage.setEmpty(26);
                                } else {
                                    adapter.setData(response.entity.orders);
                                }
                            } else if (action == PageAction.TYPE_LOAD_MORE) {
                                adapter.appendData(response.entity.orders);
                            }
                        }

                        if (!emptyView && adapter != null) {
                            if(response.entity !=null && response.entity.page!=null){
                                adapter.setPageEntity(response.entity.page);
                            }
                            if(response.entity.orders!=null){
                                // The footer mode depends on whether the page held fewer than 20
                                // orders: 13 orders gives 11, a full 20 gives 10.
                                if (response.entity.orders.size() < 20) {
                                    adapter.setFooterMode(11);
                                }else {
                                    adapter.setFooterMode(10);
                                }
                            }
                        }

                        if (adapter != null)
                            adapter.setPageEntity(response.entity.page);

                    }

                }
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            } else {
                // On failure the header falls back to placeholders, the pull gesture ends as
                // failed, and the retry screen is shown.
                resetHeaderData();
                msgPage.onRefreshComplete(false);
                setEmptyRetryListener();
            }
        }
    };






    public int getMType() {
        return infoType;
    }


    public void setInfoType(int infoType) {
        this.infoType = infoType;
        // Clearing first means replies for the previous period are ignored.
        pageActions.clear();
        loadPage(1, PageAction.TYPE_REFRESH, "", "", "");
    }


    public void setSearchInfo(String condition1, String condition2,  String condition3) {
        // The conditions are stored so that pull-to-refresh and load-more reuse them.
        this.searchCondition1 = condition1;
        this.searchCondition2 = condition2;
        this.searchCondition3 = condition3;
        // The page-1 load that setInfoType started is still in flight; its reply must not overwrite the search
        pageActions.clear();
        // This request is sent with a null period instead of one taken from infoType, and its
        // reply replaces the list.
        int requestId = RequestSender.getInstance().requestSalesStatsList(null, 1, condition1, condition2, condition3, requestCallback);
        pageActions.put(requestId, PageAction.TYPE_REFRESH);
    }
}
