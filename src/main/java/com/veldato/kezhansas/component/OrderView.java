/*
 * Shows one page-by-page list of orders inside a RelativeLayout, holding a MsgPage list and a
 * BlankEmptyView that starts in its loading state. loadPage sends an order-list request through
 * RequestSender, picking its variant from mType, and stores the returned request id with its
 * PageAction in pendingActions. responseCallback acts only on ids found there: it builds the
 * OrderAdapter from the first non-empty result, then replaces rows on refresh or appends them on
 * load-more, and sets the footer mode and page info. Pull-to-refresh, the bottom footer and the
 * blank-view retry all go back through loadPage, reusing the listType it last stored.
 */
package com.veldato.kezhansas.component;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.OrderAdapter;
import com.veldato.kezhansas.entityv2.PPageEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.callback.ResultCallback;
import com.veldato.kezhansas.http.response.OrderListResponse;
import com.veldato.kezhansas.listener.MultiValueAdapter;
import com.veldato.kezhansas.listener.ObjectAdapter;
import com.veldato.kezhansas.listener.OrderOptionCallback;
import com.veldato.kezhansas.listener.ProductOptionCallback;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.PageAction;
import com.veldato.kezhansas.msglist.PageNavUtil;
import com.veldato.kezhansas.msglist.listener.ListActionListener;

import java.util.HashMap;
import java.util.Map;

public class OrderView extends RelativeLayout {

    private String className = this.getClass().getSimpleName();
    private Context context;

    private MsgPage msgPage;
    private BlankEmptyView emptyView;
    /**
     * Maps each request id returned by RequestSender to the action that sent it, so the callback
     * can ignore other responses and choose between replacing and appending rows.
     */
    private Map<Integer, PageAction> pendingActions = new HashMap<>();
    private OrderAdapter adapter;
    /**
     * Stored by every loadPage call so refresh, load-more and retry ask again for the same type;
     * stays -1 until the first loadPage.
     */
    private int listType = -1;
    private ObjectAdapter itemListener;
    /**
     * Chooses which request variant loadPage sends; it is 0 until setInfoType sets it.
     */
    private int mType;

    private ProductOptionCallback productItemListener;
    private OrderOptionCallback orderItemListener;
    private MultiValueAdapter refreshTabListener;

    public OrderView(Context context) {
        super(context);

        this.context = context;

        initView();
    }

    /**
     * Inflates the layout and wires the list's refresh and click listeners, then hides the list
     * and shows loading until the first tracked response arrives.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_order_layout, this, true);

        msgPage = (MsgPage) findViewById(R.id.msgpage);
        msgPage.setListViewScrollBar(true);

        msgPage.setAutoloadItemCnt(20);
        msgPage.setAutoLoadMore(true);
        msgPage.setRefreshListener(refreshListener);
        msgPage.setOnItemClickListener(onItemClickListener);

        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);

        msgPage.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
        emptyView.showLoading();
    }

    // ########################################################################
    // ################### common listener ######################################
    // #######################################################################
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        // Gets the adapter item at the clicked index and passes it with mType to itemListener;
        // nothing happens before the adapter exists or when the item is null.
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
            if (adapter != null) {
                Object object = adapter.getItem(index);
                if (object != null) {
                    if (itemListener != null) {
                        itemListener.onObjectIndexed(object, mType);
                    }
                }
            }
        }
    };

    private ListActionListener refreshListener = new ListActionListener() {
        // Sets footer state 1, works out the next page from the adapter's current PPageEntity and
        // requests it as a load-more; this reads adapter directly, so it relies on a response
        // having created it.
        @Override
        public void onBottomClick(int state) {
            super.onBottomClick(state);
            adapter.updateFooterState(1);
            PPageEntity pageEntity = adapter.getPageEntity();
            int page = PageNavUtil.nextPage(pageEntity);
            loadPage(listType, page, PageAction.TYPE_LOAD_MORE);
        }

        // Ends the pull animation at once, then reloads page 1 as a refresh.
        @Override
        public void bindRefreshView(NLPullRefreshView nlPullRefreshView) {
            msgPage.finishRefresh(true);
            loadPage(listType, 1, PageAction.TYPE_REFRESH);
        }
    };

    private ResultCallback<Object> responseCallback = new ResultCallback<Object>() {
        @Override
        public void onResult(Object result, boolean success, int resultCode, int requestId, int stage) {
            // Results that arrive after the hosting Activity has started finishing are dropped
            // before any view is touched.
            if (((Activity) getContext()).isFinishing())
                return;
            // Only ids recorded by loadPage go on; a matching response swaps the empty view for
            // the list whatever its outcome.
            if (pendingActions.containsKey(requestId)) {
                emptyView.setVisibility(GONE);
                emptyView.hideLoading();
                msgPage.setVisibility(VISIBLE);

                PageAction action = pendingActions.get(requestId);
                if (result instanceof OrderListResponse) {
                    OrderListResponse response = (OrderListResponse) result;
                    String resultText = response.message;

                    // Marks a page with no rows, so the footer and page steps below skip it and
                    // the adapter keeps no footer for it.
                    boolean emptyOrder = false;
                    if (response != null && response.success && response.entity != null) {
                        PPageEntity pEntity = response.entity.page;
                        // With no adapter yet, an empty first page calls setEmpty(5) and creates
                        // no adapter, so the blank view with retry is shown further down.
                        if (adapter == null) {
                            if (response != null && response.entity != null && response.entity.list.size() <= 0) {
                                msgPage.setEmpty(5);
                                emptyOrder = true;
                            } else {
                                adapter = new OrderAdapter(response.entity.list);
                                adapter.setOrderItemClickListener(orderItemListener);
                                adapter.setOrderProductItemClickListener(productItemListener);
                                msgPage.setListAdapter(adapter);
                            }
                        } else {
                            // A refresh replaces the rows and a load-more appends them.
                            if (action == PageAction.TYPE_REFRESH) {
                                if (response != null && response.entity != null && response.entity.list.size() <= 0) {
                                    msgPage.setEmpty(5);
                                    adapter.setData(response.entity.list);
                                    emptyOrder = true;
                                } else {
                                    adapter.setData(response.entity.list);
                                }
                            } else if (action == PageAction.TYPE_LOAD_MORE) {
                                adapter.appendData(response.entity.list);
                            }
                        }

                        if (!emptyOrder) {
                            if (response.entity.page != null) {
                                adapter.setPageEntity(response.entity.page);
                            }
                            if (response.entity.list != null) {
                                // A full page of 10 or more rows gets footer mode 10 and a shorter
                                // one gets 11; for example 12 rows give mode 10 and 7 rows give
                                // mode 11.
                                if (response.entity.list.size() >= 10) {
                                    adapter.setFooterMode(10);
                                } else {
                                    adapter.setFooterMode(11);
                                }
                            }
                        }
                        // Runs even for an empty refresh, so the next load-more works from the
                        // newest page info.
                        if (adapter != null) {
                            adapter.setPageEntity(response.entity.page);
                        }
                        msgPage.finishRefresh(true);
                    }

                    // If no adapter exists after a failed or empty first response, the server
                    // message goes to refreshTabListener and the blank view offers a retry.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    } else {
                        if (refreshTabListener != null) {
                            refreshTabListener.onStringChanged(resultText);
                        }
                        msgPage.finishRefresh(false);
                        setupBlankView();
                    }
                }
            }
        }
    };

    /**
     * Shows the blank state and installs a retry that goes back to loading and asks for page 1
     * again.
     */
    private void setupBlankView() {
        emptyView.showBlank();
        emptyView.setBlankListener(new BlankEmptyView.BlankListener() {
            @Override
            public void onBlankClick() {
                emptyView.showLoading();
                // The retry requests page 1 of the current listType.
                loadPage(listType, 1, PageAction.TYPE_REFRESH);
            }
        });
    }

    // ########################################################################
    // ################### function ######################################
    // #######################################################################
    public void loadPage(int type, int page, PageAction action) {
        // The second argument to requestOrderList is 1, 2 or 7 for mType 0, 1 or 2; any other
        // mType sends nothing and records no action.
        listType = type;
        int reqId = -1;
        if (mType == 0) {
            reqId = RequestSender.getInstance().requestOrderList("", 1, type, page, responseCallback);
            pendingActions.put(reqId, action);
        } else if (mType == 1) {
            reqId = RequestSender.getInstance().requestOrderList("", 2, type, page, responseCallback);
            pendingActions.put(reqId, action);
        } else if (mType == 2) {
            reqId = RequestSender.getInstance().requestOrderList("", 7, type, page, responseCallback);
            pendingActions.put(reqId, action);
        }
    }

    // ########################################################################
    // ################### getter setter ######################################
    // #######################################################################
    public int getMType() {
        return mType;
    }

    public void setIOrderListProductItemClickListener(ProductOptionCallback listener) {
        this.productItemListener = listener;
    }

    public void setIRefreshTabListener(MultiValueAdapter callback) {
        this.refreshTabListener = callback;
    }

    /**
     * mType is set before loadPage because loadPage reads it to pick the request; page 1 of
     * orderType is then loaded as a refresh.
     */
    public void setInfoType(int infoType, int orderType) {
        this.mType = infoType;
        this.listType = orderType;

        loadPage(orderType, 1, PageAction.TYPE_REFRESH);
    }


    public void setItemListener(ObjectAdapter itemListener) {
        this.itemListener = itemListener;
    }

    public void setOrderItemClickListener(OrderOptionCallback listener) {
        this.orderItemListener = listener;
    }


    // ########################################################################
    // ################### outer invoke ######################################
    // #######################################################################
    public void setOrderSource(String studentId, int orderType) {
        // Reloads page 1 of orderType as a refresh, using the current mType.
        loadPage(orderType, 1, PageAction.TYPE_REFRESH);
    }
}
