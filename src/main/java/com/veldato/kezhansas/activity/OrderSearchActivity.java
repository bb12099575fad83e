/*
 * Searches orders by keyword and lets the user act on the orders and products found. Text
 * submitted in the SearchHeader sends requestOrderList, and the reply fills an OrderAdapter shown
 * in the MsgPage; tapping an order opens its details. Option callbacks from the adapter are routed
 * by option id to another screen started for a result with request codes 256 to 260, to a
 * confirmation dialog, or straight to the server. Every request id goes into requestIds so that
 * onHttpResult handles only its own replies. A successful order action, or RESULT_OK from one of
 * those screens, reruns the search with the stored keyword.
 */
package com.veldato.kezhansas.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.TipsConfirmDialog;
import com.veldato.kezhansas.adapter.OrderAdapter;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.SearchHeader;
import com.veldato.kezhansas.entityv2.POrderEntity;
import com.veldato.kezhansas.entityv2.POrderOptionEntity;
import com.veldato.kezhansas.entityv2.POrderProductsEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.OrderOperateResponse;
import com.veldato.kezhansas.http.response.OrderListResponse;
import com.veldato.kezhansas.listener.OrderOptionCallback;
import com.veldato.kezhansas.listener.ProductOptionCallback;
import com.veldato.kezhansas.listener.ResultCallback;
import com.veldato.kezhansas.listener.SixActionAdapter;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.util.IntentUtil;

import java.util.ArrayList;

/**
 * Des:订单搜索
 */

public class OrderSearchActivity extends BaseTaskActivity {

    private SearchHeader searchHeader;

    /**
     * Pull-down is disabled in initView, so the list changes only through searches.
     */
    private MsgPage msgPage;
    private BlankEmptyView emptyView;

    /**
     * Created by the first search that returns orders and null until then, which the click handler
     * and the empty-keyword branches check.
     */
    private OrderAdapter orderAdapter;

    /**
     * The product confirmation dialog currently open, or null.
     */
    private TipsConfirmDialog progressDialog;

    /**
     * Last submitted text; searchOrders reuses it to refresh after an action.
     */
    private String keyword;
    // 每次请求的requestID
    private ArrayList<Integer> requestIds = new ArrayList<>();

    private void initView(){
        searchHeader = (SearchHeader) findViewById(R.id.search_order_header);
        searchHeader.setSearchMaxLength(20);
        searchHeader.setHintType(2);
        // onAccept closes the screen; onAcceptText and onRejectText run the same search, so either
        // path submits the text.
        searchHeader.setSearchListener(new SixActionAdapter(){
            @Override
            public void onAccept() {
                finish();
            }

            @Override
            public void onAcceptText(String content) {
                keyword = content;
                if (!TextUtils.isEmpty(keyword)){
                    // The same arguments are used in onRejectText and searchOrders, so a refresh
                    // repeats exactly this query.
                    int requestID = RequestSender.getInstance().requestOrderList(keyword, -1, -1, 1, getHttpCallback());
                    requestIds.add(requestID);
                } else {
                    // An empty keyword sends no request and clears the list if an adapter exists.
                    if (orderAdapter != null){
                        orderAdapter.setData(null);
                    }
                }
            }

            @Override
            public void onRejectText(String content) {
                keyword = content;
                if (!TextUtils.isEmpty(keyword)){
                    int requestID = RequestSender.getInstance().requestOrderList(keyword, -1, -1, 1, getHttpCallback());
                    requestIds.add(requestID);
                } else {
                    if (orderAdapter != null){
                        orderAdapter.setData(null);
                    }
                }
            }
        });

        searchHeader.setInputTxt(keyword);

        msgPage = (MsgPage) findViewById(R.id.msgpage);
        msgPage.setEnablePullDown(false);
        msgPage.setOnItemClickListener(onItemClickListener);

        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);
    }


    /**
     * Opens the tapped order's detail screen by orderid; taps before any results exist, or on a
     * position with no item, do nothing.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (orderAdapter == null){
                return;
            }
            Object obj = orderAdapter.getItem(position);
            if (obj == null){
                return;
            }
            POrderEntity order = (POrderEntity) obj;
            if (order != null){
                IntentUtil.startOrderInfo(OrderSearchActivity.this, order.orderid);
            }
        }
    };


    /**
     * The dialog cannot be cancelled by back or an outside tap. Confirming type 106 sends
     * confirmOrderClass and type 107 sends completeOrder, both for the product's orderid.
     */
    private void showProductDialog(final POrderProductsEntity entity, final int type){
        // Only one confirmation dialog is kept open at a time.
        dismissProductDialog();

        progressDialog = new TipsConfirmDialog(this, R.style.MyDialogBg);
        progressDialog.show();

        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // The type set here also decides, in onData, which request the confirmation sends.
        progressDialog.setType(type);

        progressDialog.setCallback(new ResultCallback() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onData(Object obj) {
                // The request uses the product's orderid, and its reply is handled as an
                // OrderOperateResponse.
                if (type == 106){
                    int requestID = RequestSender.getInstance().confirmOrderClass(entity.orderid, getHttpCallback());
                    requestIds.add(requestID);
                } else if (type == 107){
                    int requestID = RequestSender.getInstance().completeOrder(entity.orderid, getHttpCallback());
                    requestIds.add(requestID);
                }
            }
        });
    }

    private void dismissProductDialog(){
        if (progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Selected and changed events both go to handleOrderOption; the changed path first shows a
     * toast of the option name followed by its id, for example name "A" with id 3 gives "A3".
     */
    private OrderOptionCallback orderOptionListener = new OrderOptionCallback() {
        @Override
        public void onOrderOptionSelected(POrderEntity entity, POrderOptionEntity dataEntity) {
            handleOrderOption(entity, dataEntity);
        }

        @Override
        public void onOrderOptionChanged(POrderEntity entity, POrderOptionEntity dataEntity) {
            showToast(dataEntity.name + dataEntity.id);
            handleOrderOption(entity, dataEntity);
        }
    };

    /**
     * Selected and changed product events are handled the same way.
     */
    private ProductOptionCallback productOptionListener = new ProductOptionCallback() {
        @Override
        public void onProductOptionSelected(POrderProductsEntity entity, POrderOptionEntity dataEntity) {
            handleProductOption(entity, dataEntity);
        }

        @Override
        public void onProductOptionChanged(POrderProductsEntity entity, POrderOptionEntity dataEntity) {
            handleProductOption(entity, dataEntity);
        }
    };

    /**
     * Repeats the last search; nothing is sent while keyword is null or empty, for example when an
     * action finishes before any search has been made.
     */
    private void searchOrders(){
        if (!TextUtils.isEmpty(keyword)){
            int requestID = RequestSender.getInstance().requestOrderList(keyword, -1, -1, 1, getHttpCallback());
            requestIds.add(requestID);
        }
    }


    /**
     * Maps the option id to an action. Id 3 opens the receive-money screen with code 256; ids 4,
     * 1, 9 and 6 call startOrderOption with TYPE_CANCEL, TYPE_REFUND, TYPE_REFUND_AUDIT and
     * TYPE_REFUSE and codes 257 to 260; id 5 sends acceptOrder directly; other ids do nothing.
     * Every code used here is listed in onActivityResult.
     */
    public void handleOrderOption(POrderEntity order, POrderOptionEntity dataEntity){
        int type = dataEntity.id;
        if (type == 3){ // 收款
            IntentUtil.startOrderReceiveMoney(OrderSearchActivity.this, order, 256);
        } else if (type == 4){
            IntentUtil.startOrderOption(OrderSearchActivity.this, order, null, OrderOptionActivity.TYPE_CANCEL, 257);
        } else if (type == 1){
            IntentUtil.startOrderOption(OrderSearchActivity.this, order, null, OrderOptionActivity.TYPE_REFUND, 258);
        } else if (type == 9){
            IntentUtil.startOrderOption(OrderSearchActivity.this, order, null, OrderOptionActivity.TYPE_REFUND_AUDIT, 259);
        } else if (type == 6){
            IntentUtil.startOrderOption(OrderSearchActivity.this, order, null, OrderOptionActivity.TYPE_REFUSE, 260);
        } else if (type == 5){
            int requestID = RequestSender.getInstance().acceptOrder(order.orderid, getHttpCallback());
            requestIds.add(requestID);
        }
    }

    /**
     * Id 1 opens the product refund screen with code 258, the same code as an order refund, since
     * both only trigger a refresh. Id 8 asks for confirmation with dialog type 107
     * (completeOrder), id 2 with type 106 (confirmOrderClass); other ids are ignored.
     */
    public void handleProductOption(POrderProductsEntity entity, POrderOptionEntity dataEntity){
        int type = dataEntity.id;
        if (type == 1){
            IntentUtil.startOrderOption(OrderSearchActivity.this, null, entity, OrderOptionActivity.TYPE_PRODUCT_REFUND, 258);
        } else if (type == 8){
            showProductDialog(entity, 107);
        } else if (type == 2){
            showProductDialog(entity, 106);
        }
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // Search replies arrive as OrderListResponse and action replies as OrderOperateResponse; the
        // reply type decides which handling applies.
        if (requestIds.contains(requestId)){
            if (result instanceof OrderListResponse){
                OrderListResponse response = (OrderListResponse) result;
                String resultMsg = response.message;
                if (response != null && response.success){
                    // The page is shown on any successful search, even one with no orders.
                    msgPage.setVisibility(View.VISIBLE);
                    ArrayList<POrderEntity> orderLists = response.entity.list;
                    // The first successful non-empty reply creates the adapter and attaches both
                    // option listeners. An empty first reply calls setEmpty(16) and leaves the
                    // adapter null, so the next reply comes through this branch again. Later
                    // replies replace the data, or clear it when the reply has no orders.
                    if (orderAdapter == null){
                        if (orderLists != null && orderLists.size() > 0){
                            orderAdapter = new OrderAdapter(orderLists);
                            msgPage.setListAdapter(orderAdapter);

                            orderAdapter.setOrderItemClickListener(orderOptionListener);
                            orderAdapter.setOrderProductItemClickListener(productOptionListener);
                        }else {
                            msgPage.setEmpty(16);
                        }
                    } else {
                        if (orderLists != null && orderLists.size() > 0){
                            orderAdapter.setData(orderLists);
                        } else {
                            orderAdapter.setData(null);
                        }
                    }

                    // The footer mode depends on the count: 21 orders gives mode 10, while 20 or
                    // fewer gives mode 11.
                    if (orderAdapter != null){
                        if (orderLists != null && orderLists.size() > 20){
                            orderAdapter.setFooterMode(10);
                        } else {
                            orderAdapter.setFooterMode(11);
                        }
                    }
                }else if (!TextUtils.isEmpty(resultMsg)){
                    showToast(resultMsg);
                }
            } else if (result instanceof OrderOperateResponse){
                OrderOperateResponse response = (OrderOperateResponse)result;
                if (response != null && response.success){
                    searchOrders();
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK counts; cancelled results and codes not listed below are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 256:
                case 257:
                case 258:
                case 259:
                case 260:
                    searchOrders();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_order);

        initView();
    }
}
