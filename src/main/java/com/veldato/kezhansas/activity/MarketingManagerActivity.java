/*
 * Shows the server's marketing events as a paged list with pull-to-refresh, load-more and
 * swipe-to-delete, and opens other screens to create, view or inspect an event. Each list or
 * delete request is sent through RequestSender, and its returned id is recorded in pendingActions
 * together with a PageAction. onHttpResult uses that record to drop responses it did not start and
 * to choose between replacing and appending rows. The adapter is built only on the first
 * successful, non-empty list response. A successful delete is followed by a fresh page-1 reload
 * rather than a local row removal.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.MarketingManagerAdapter;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ActionCallback;
import com.veldato.kezhansas.listener.MarketingItemAdapter;
import com.veldato.kezhansas.entityv2.PMarketingItemEntity;
import com.veldato.kezhansas.entityv2.PPageEntity;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.util.DensityUtils;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.DituiDeleteResponse;
import com.veldato.kezhansas.http.response.MarketingEventListResponse;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.PageAction;
import com.veldato.kezhansas.msglist.listener.ListActionListener;
import com.veldato.kezhansas.msglist.PageNavUtil;
import com.veldato.kezhansas.msglist.swipe.SwipeMenuListView;
import com.veldato.kezhansas.msglist.swipe.SwipeMenu;

import java.util.HashMap;
import java.util.Map;

/**
 * 营销管理
 */
public class MarketingManagerActivity extends BaseTaskActivity {

    private KeZhanHeader header;
    private MsgPage msgPage;
    private TextView tipView;
    private BlankEmptyView emptyView;
    private MarketingManagerAdapter adapter;
    /**
     * Keyed by the id RequestSender returns for each request; onHttpResult handles only ids found
     * here, and for list responses the stored PageAction decides whether rows are replaced or
     * appended.
     */
    private Map<Integer, PageAction> pendingActions = new HashMap<>();

    /**
     * list event
     */
    private ListActionListener refreshListener = new ListActionListener() {

        @Override
        public void bindRefreshView(NLPullRefreshView refreshView) {
            // The pull indicator is dismissed before the request is even sent; onHttpResult calls
            // onRefreshComplete again when a list response succeeds.
            msgPage.onRefreshComplete(true);
            int requestId = RequestSender.getInstance().requestDituiList(1, getHttpCallback());
            pendingActions.put(requestId, PageAction.TYPE_REFRESH);
        }

        @Override
        public void onBottomClick(int state) {
            super.onBottomClick(state);
            // The footer is switched to state 1 while the request runs, and the page to ask for is
            // derived from the page entity stored by the last successful list response.
            adapter.updateFooterState(1);
            PPageEntity pPageEntity = adapter.getPageEntity();
            int requestId = RequestSender.getInstance().requestDituiList(PageNavUtil.nextPage(pPageEntity),
                    getHttpCallback());
            pendingActions.put(requestId, PageAction.TYPE_LOAD_MORE);
        }

    };


    /**
     * item事件
     */
    private MarketingItemAdapter itemListener = new MarketingItemAdapter() {

        @Override
        public void onItemAdded(PMarketingItemEntity entity) {
            if (entity != null && !TextUtils.isEmpty(entity.linkurl)) {
                IntentUtil.startWebViewWithType(MarketingManagerActivity.this, entity.linkurl, 8);
            }
        }

        @Override
        public void onItemUpdated(PMarketingItemEntity entity) {
            if (entity != null && !TextUtils.isEmpty(entity.id)) {
                IntentUtil.startMarketingQrcode(MarketingManagerActivity.this, entity.id, 256);
            }
        }

        @Override
        public void onItemRemoved(PMarketingItemEntity entity) {
            String id="";
            String title = "";
            // Only events with at least one applicant open the register screen; a missing id or
            // title falls back to an empty string, and the call is skipped entirely when the id is
            // empty.
            if(entity!=null&&entity.apply_total>0){
                if(!TextUtils.isEmpty(entity.id)){
                    id=entity.id;
                }
                if(!TextUtils.isEmpty(entity.title)){
                    title=entity.title;
                }
                if (entity != null && !TextUtils.isEmpty(entity.id)) {
                    IntentUtil.startMarketingEventRegister(MarketingManagerActivity.this, id,title);
                }
            }

        }

    };

    /**
     * list adpater点击
     */
    private SwipeMenuListView.OnMenuItemClickListener menuItemClickListener = new SwipeMenuListView.OnMenuItemClickListener() {

        @Override
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

            if (adapter != null) {
                // The delete is recorded as TYPE_REFRESH, but its reply is a DituiDeleteResponse,
                // so that action is never read; the visible refresh comes from the page-1 request
                // sent after a successful delete.
                PMarketingItemEntity entity = (PMarketingItemEntity) adapter.getItem(position);

                if (entity != null && !TextUtils.isEmpty(entity.id)) {
                    int requestId = RequestSender.getInstance().requestDituiDelete(entity.id,getHttpCallback());
                    pendingActions.put(requestId, PageAction.TYPE_REFRESH);
                }
            }

            return true;
        }
    };

    /**
     * listener事件
     */
    private HeaderButtonListener headerListener = new HeaderButtonListener() {
        @Override
        public void onRightClick() {
            IntentUtil.startMarketingGatherInfo(MarketingManagerActivity.this,257);
        }
    };

    /**
     * The list starts hidden behind a loading view; the first tracked response of any kind swaps
     * them, whether or not it succeeded.
     */
    private void initViews() {
        header = (KeZhanHeader) findViewById(R.id.marketing_header);
        header.setMode(6);
        header.setTitle(getResources().getString(R.string.marketing_manager_header_title));
        header.setIBtnListener(headerListener);
        Drawable drawable = getResources().getDrawable(R.drawable.teaching_style_add_btn);
        header.setRightImage(drawable);
        header.hideLeft();
        tipView = (TextView) findViewById(R.id.txt_tip);
        msgPage = (MsgPage) findViewById(R.id.msgpage);
        msgPage.setDivider(new ColorDrawable(getResources().getColor(R.color.common_bg_light_blue)));
        msgPage.setDividerHeight(DensityUtils.dip2px(MarketingManagerActivity.this, 10.0F));
        msgPage.initSwipeMenu();
        msgPage.setOnMenuItemClickListener(menuItemClickListener);
        msgPage.setAutoLoadMore(true);
        msgPage.setRefreshListener(refreshListener);
        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);
        msgPage.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // Visibility is switched before the result type or success is checked, so even a failed
        // request removes the loading state.
        if (pendingActions.containsKey(requestId)) {
            msgPage.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            emptyView.hideLoading();
            PageAction action = pendingActions.get(requestId);

            if (result instanceof MarketingEventListResponse) {
                MarketingEventListResponse response = (MarketingEventListResponse) result;
                String message = "";
                if (response != null && !TextUtils.isEmpty(response.message)) {
                    message = response.message;
                }
                if (response != null && response.success) {
                    msgPage.onRefreshComplete(true);
                    boolean isEmpty = false;
                    if (response.eventList != null) {
                        // With no adapter yet, an empty or null list shows the placeholder, whose
                        // action opens the create screen, and leaves adapter null. The next
                        // response therefore takes this branch again; for example, page 1 returns
                        // 0 items, the user creates an event, and the 257 reload then returns 3
                        // items and builds the adapter.
                        if (adapter == null) {
                            if ((response != null && response.eventList != null
                                    && response.eventList.list != null && response.eventList.list.size() <= 0)
                                    || (response.eventList.list == null)) {
                                msgPage.setEmpty(30, emptyListener);
                                tipView.setVisibility(View.GONE);
                                isEmpty = true;
                            } else {
                                adapter = new MarketingManagerAdapter(response.eventList.list);
                                adapter.setMarketingManagerListener(itemListener);
                                msgPage.setListAdapter(adapter);
                                tipView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A refresh replaces every row, clearing them with setData(null) when
                            // the list is empty, while a load-more appends only a non-empty page
                            // and leaves the rows unchanged otherwise.
                            if (action == PageAction.TYPE_REFRESH) {
                                if ((response != null && response.eventList != null
                                        && response.eventList.list != null && response.eventList.list.size() <= 0)
                                        || response.eventList.list == null) {
                                    msgPage.setEmpty(30, emptyListener);
                                    adapter.setData(null);
                                    tipView.setVisibility(View.GONE);
                                    isEmpty = true;
                                } else {
                                    adapter.setData(response.eventList.list);
                                    tipView.setVisibility(View.VISIBLE);
                                }
                            } else if (action == PageAction.TYPE_LOAD_MORE) {
                                if (response != null && response.eventList != null
                                        && response.eventList.list != null && response.eventList.list.size() > 0) {
                                    adapter.appendData(response.eventList.list);
                                }
                            }
                        }

                        // 上拉加载更多
                        if (!isEmpty && response.eventList.page != null) {
                            // Footer mode 10 is chosen while pages remain and 11 otherwise; for
                            // example, page 2 of total 5 gives 10, and page 5 of 5 gives 11. This
                            // block is skipped when the empty placeholder was shown.
                            PPageEntity p = response.eventList.page;
                            if (p != null && p.page < p.total) {
                                adapter.setFooterMode(10);
                            } else {
                                adapter.setFooterMode(11);
                            }

                            adapter.notifyDataSetChanged();
                        }

                        // The stored page entity is the input PageNavUtil.nextPage reads on the
                        // next bottom click, so it is updated on every successful list response
                        // that has a page.
                        if (adapter != null && response.eventList.page != null) {
                            adapter.setPageEntity(response.eventList.page);
                        }

                    }
                } else {
                    // A failed list response shows the server's message if it has one, otherwise
                    // the generic request-error string.
                    if (!TextUtils.isEmpty(message)) {
                        showToast(message);
                    } else {
                        showToast(getResources().getString(R.string.common_str_request_error));
                    }
                }
            } else if (result instanceof DituiDeleteResponse) {
                DituiDeleteResponse response = (DituiDeleteResponse) result;
                String message = "";
                if (response != null && !TextUtils.isEmpty(response.message)) {
                    message = response.message;
                }
                if (response != null && response.success) {
                    showToast("删除成功");
                    // After the toast, page 1 is requested again as a refresh so the deleted row
                    // disappears with the reload.
                    int refreshRequestId = RequestSender.getInstance().requestDituiList(1, getHttpCallback());
                    pendingActions.put(refreshRequestId, PageAction.TYPE_REFRESH);
                } else {
                    if (!TextUtils.isEmpty(message)) {
                        showToast(message);
                    } else {
                        showToast(getResources().getString(R.string.common_str_request_error));
                    }
                }
            }

        }
    }

    private ActionCallback emptyListener = new ActionCallback() {
        @Override
        public void onAction() {
            IntentUtil.startMarketingGatherInfo(MarketingManagerActivity.this,257);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. Code 256 comes from the QR screen opened in
        // onItemUpdated, and code 257 comes from the create screen opened by the header button or
        // the empty view; both reload page 1 the same way.
        if (resultCode == RESULT_OK) {
            if (requestCode == 256) { //编辑返回刷新
                int requestId = RequestSender.getInstance().requestDituiList(1, getHttpCallback());
                pendingActions.put(requestId, PageAction.TYPE_REFRESH);
            }else if (requestCode ==257){
                int requestId = RequestSender.getInstance().requestDituiList(1, getHttpCallback());
                pendingActions.put(requestId, PageAction.TYPE_REFRESH);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing_layout);
        initViews();
        // The initial load is registered as TYPE_REFRESH, so it follows the same path as a pull
        // refresh once the adapter exists.
        int requestId = RequestSender.getInstance().requestDituiList(1, getHttpCallback());
        pendingActions.put(requestId, PageAction.TYPE_REFRESH);
    }
}
