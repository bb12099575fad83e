/*
 * Shows a paged staff list fetched through RequestSender.requestEmployeeList, 20 rows per page,
 * and starts with a loading placeholder that the first tracked response swaps for the list. Each
 * request id the sender returns is stored in pageActions as a refresh or a load-more.
 * responseCallback uses that entry to decide whether to create the adapter, replace its rows or
 * append to them. Pull-to-refresh, refresh() and setInfoType all restart from page 1, while a
 * footer tap asks for the page after the adapter's stored page entity. Counts from a successful
 * response, and messages from a failed one, go to the optional tab listener.
 */
package com.veldato.kezhansas.component;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.NewStaffAdapter;
import com.veldato.kezhansas.listener.MultiValueAdapter;
import com.veldato.kezhansas.listener.StaffCallback;
import com.veldato.kezhansas.entityv2.PPageEntity;
import com.veldato.kezhansas.entityv2.PStaffEntity;
import com.veldato.kezhansas.entityv2.PStaffListEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.callback.ResultCallback;
import com.veldato.kezhansas.http.response.StaffListResponse;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.PageAction;
import com.veldato.kezhansas.msglist.PageNavUtil;
import com.veldato.kezhansas.msglist.listener.ListActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewStaffView extends RelativeLayout {

    private String tag = getClass().getSimpleName();

    /**
     * Created by the first successful response and null until then, so footer taps before that
     * point send no request.
     */
    private NewStaffAdapter adapter;
    private MsgPage msgPage;
    private BlankEmptyView emptyView;
    /**
     * Handed to the adapter only when the adapter is created, so it must be set before the first
     * successful response to take effect.
     */
    private StaffCallback staffItemListener;

    /**
     * Optional; gets the new and existing staff counts after each success, and any non-empty
     * message after a failure.
     */
    private MultiValueAdapter refreshTabListener;

    /**
     * Request id to the action that started it; a response whose id is not in this map is ignored
     * entirely.
     */
    private Map<Integer, PageAction> pageActions = new HashMap<Integer, PageAction>();

    public NewStaffView(Context context) {
        super(context);
        initView();
    }

    /**
     * Sets up the MsgPage for auto-loading and shows the empty view in its loading state; initView
     * itself sends no request.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.itemview_stu_layout, this, true);
        msgPage = (MsgPage) findViewById(R.id.msgpage);
        msgPage.setListViewScrollBar(true);
        msgPage.setAutoloadItemCnt(20);
        msgPage.setAutoLoadMore(true);
        msgPage.setRefreshListener(refreshListener);

        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);
        msgPage.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
    }

    /**
     * Page 1 with size 20, recorded as a refresh so that its response replaces the adapter rows
     * instead of appending to them.
     */
    private void loadFirstPage() {
        int requestId = RequestSender.getInstance().requestEmployeeList(1, 20, 1, responseCallback);
        pageActions.put(requestId, PageAction.TYPE_REFRESH);
    }

    private ListActionListener refreshListener = new ListActionListener() {

        // Pull-to-refresh always restarts from page 1.
        @Override
        public void bindRefreshView(NLPullRefreshView root) {
            loadFirstPage();
        }

        // The state argument is not read; the next page number comes from the page entity that the
        // last successful response stored in the adapter.
        @Override
        public void onBottomClick(int state) {
            if (adapter != null) {
                adapter.updateFooterState(1);
                PPageEntity pageEntity = adapter.getPageEntity();
                int size = 20;
                int requestId = RequestSender.getInstance().requestEmployeeList(PageNavUtil.nextPage(pageEntity), size, 1, responseCallback);
                pageActions.put(requestId, PageAction.TYPE_LOAD_MORE);
            }
        }

    };

    /**
     * Runs for every request sent with this callback, refreshes and load-mores alike; the stored
     * PageAction tells the two apart.
     */
    private ResultCallback<Object> responseCallback = new ResultCallback<Object>() {
        @Override
        public void onResult(Object result, boolean success, int resultCode, int requestId, int stage) {

            // The view's context must be an Activity for this cast; once that Activity is
            // finishing, the response is dropped without touching any view.
            if (!((Activity) getContext()).isFinishing()) {
                if (pageActions.containsKey(requestId)) {
                    String message = "";
                    // Any tracked response, success or failure, hides the loading placeholder and
                    // shows the list.
                    msgPage.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    emptyView.hideLoading();
                    PageAction action = pageActions.get(requestId);
                    // Only a refresh response ends the pull-to-refresh animation.
                    if (action == PageAction.TYPE_REFRESH) {
                        msgPage.onRefreshComplete(success);
                    }
                    if (success) {

                        if (result instanceof StaffListResponse) {
                            StaffListResponse staffListResponse = (StaffListResponse) result;
                            message = staffListResponse.message;
                            PStaffListEntity staffListEntity = staffListResponse.entity;
                            int newStaffNums = staffListEntity.newNums;
                            int allStaffNums = staffListEntity.havedNums;
                            if (refreshTabListener != null) {
                                refreshTabListener.onRangeChanged(newStaffNums, allStaffNums);
                            }
                            ArrayList<PStaffEntity> listEntityArrayList = staffListEntity.list;
                            // The first successful response creates the adapter whatever its
                            // action; a null or empty list builds the adapter with null.
                            if (adapter == null) {
                                if (listEntityArrayList != null && listEntityArrayList.size() > 0) {
                                    adapter = new NewStaffAdapter(listEntityArrayList);
                                } else {
                                    adapter = new NewStaffAdapter(null);
                                }
                                adapter.setStaffListener(staffItemListener);
                                msgPage.setListAdapter(adapter);
                            } else {
                                // A refresh that returns no rows keeps the rows already shown.
                                if (action == PageAction.TYPE_REFRESH) {
                                    if (listEntityArrayList != null && listEntityArrayList.size() > 0) {
                                        adapter.setData(listEntityArrayList);
                                    }
                                } else if (action == PageAction.TYPE_LOAD_MORE) {
                                    adapter.appendData(listEntityArrayList);
                                }
                            }

                            // Stored so that the next onBottomClick asks PageNavUtil for the page
                            // after this one.
                            adapter.setPageEntity(staffListResponse.entity.page);
                            // The footer mode depends on whether the returned page reaches the
                            // page size of 20.
                            if (listEntityArrayList != null && listEntityArrayList.size() >= 20) {
                                // For example, 20 returned rows set mode 10, while 7 rows, or a
                                // null list, set mode 11 and redraw the list.
                                adapter.setFooterMode(10);
                            } else {
                                adapter.setFooterMode(11);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // Only a StaffListResponse supplies a message; any other result type is
                        // logged with an empty one.
                        if (result instanceof StaffListResponse) {
                            message = ((StaffListResponse) result).message;
                        }
                        LogUtils.logDebug(tag, "[getResponse]:" + message);
                        // A failed load-more puts the footer back in mode 10, the mode a full page
                        // sets.
                        if (adapter != null && action == PageAction.TYPE_LOAD_MORE) {
                            adapter.setFooterMode(10);
                        }
                        // An empty message reaches neither the listener nor the empty view.
                        if (!TextUtils.isEmpty(message)) {
                            emptyView.setVisibility(View.GONE);
                            emptyView.hideLoading();
                            if (refreshTabListener != null) {
                                refreshTabListener.onStringChanged(message);
                            }
                        }
                    }

                }
            }
        }
    };

    public void setIRefreshTabListener(MultiValueAdapter iRefreshTabListener) {
        this.refreshTabListener = iRefreshTabListener;
    }

    public void setIStaffItemListener(StaffCallback iStaffItemListener) {
        this.staffItemListener = iStaffItemListener;
    }

    /**
     * Starts a first-page load, the same as refresh().
     */
    public void setInfoType(int type) {
        loadFirstPage();
    }

    public void refresh() {
        loadFirstPage();
    }
}
