/*
 * Shows a paged, pull-to-refresh list of market groups with swipe-to-delete, and opens the add,
 * edit and statistics screens from the header, the empty state and the rows. onCreate builds the
 * views and then requests page 1. Every request id goes into requestIds, so onHttpResult handles
 * only replies to this screen's own requests. The refreshing flag decides whether a list reply
 * replaces the rows or is appended to them: pull-down and a return from add or edit set it,
 * load-more clears it. Each delete request keeps its group id in deleteIds, so its reply removes
 * the row by id rather than by position.
 */
package com.veldato.kezhansas.activity.drm;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.MarketGroupManageAdapter;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.ActionCallback;
import com.veldato.kezhansas.listener.GroupSelectAdapter;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.entityv2.HMarketGroupInfo;
import com.veldato.kezhansas.entityv2.HMarketGroupManageEntity;
import com.veldato.kezhansas.entityv2.PPageEntity;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.util.DensityUtils;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.MarketGroupManageResponse;
import com.veldato.kezhansas.http.response.MarketGroupOpResponse;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.listener.ListActionListener;
import com.veldato.kezhansas.msglist.PageNavUtil;
import com.veldato.kezhansas.msglist.swipe.SwipeMenuListView;
import com.veldato.kezhansas.msglist.swipe.SwipeMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 圈市场，统筹小组管理
 */
public class MarketGroupManageActivity extends BaseTaskActivity {

    private MsgPage pageList;
    private BlankEmptyView emptyView;
    private MarketGroupManageAdapter adapter;
    private TextView tipsView;

    /**
     * Holds the id of every list and delete request this screen sends; nothing removes them, so
     * the list grows by one per request.
     */
    private List<Integer> requestIds = new ArrayList<>();
    /**
     * Starts true so the first list reply fills an empty adapter the same way a pull-down refresh
     * does.
     */
    private boolean refreshing = true;

    /**
     * Group id for each delete request still waiting for its result, keyed by request id.
     */
    private Map<Integer, String> deleteIds = new HashMap<>();

    private void initHeader() {
        KeZhanHeader header = (KeZhanHeader) findViewById(R.id.header_market_group_manage);
        header.setMode(6);
        header.setRightImage(R.drawable.teaching_style_add_btn);
        header.setTitle(getString(R.string.drm_market_group_manage));
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                // Request code 10000 opens the add screen with an empty group id; onActivityResult
                // reloads page 1 when it comes back with RESULT_OK.
                IntentUtil.startAddMarketGroup(MarketGroupManageActivity.this, "", 10000, 1);
            }
        });

        pageList = (MsgPage) findViewById(R.id.lv_container);
        pageList.setDivider(new ColorDrawable(getResources().getColor(R.color.common_bg_light_blue)));
        // The 10dp gap between rows is converted to pixels for the current screen density.
        pageList.setDividerHeight(DensityUtils.dip2px(this, 10.0F));
        pageList.enableSwipeMenu();
        pageList.setOnMenuItemClickListener(swipeMenuListener);
        pageList.setAutoLoadMore(true);
        pageList.setRefreshListener(new ListActionListener() {
            @Override
            public void onBottomClick(int state) {
                super.onBottomClick(state);
                // Load-more clears refreshing so the reply for the next page is appended after the
                // rows already shown.
                refreshing = false;

                adapter.updateFooterState(1);
                PPageEntity page = adapter.getPageEntity();
                // The next page number is derived from the page entity that onHttpResult stored on
                // the adapter from the previous reply.
                requestGroups(PageNavUtil.nextPage(page));
            }

            @Override
            public void bindRefreshView(NLPullRefreshView refreshView) {
                super.bindRefreshView(refreshView);
                refreshing = true;
                requestGroups(1);
            }
        });
        // The adapter is created once with no data; later replies fill it through appendData.
        if (adapter == null) {
            adapter = new MarketGroupManageAdapter(null);
            adapter.setBusinessCircleListener(operateListener);
        }
        pageList.setListAdapter(adapter);
        tipsView = (TextView)findViewById(R.id.tv_tips);

        emptyView = (BlankEmptyView) findViewById(R.id.view_empty);
        emptyView.setVisibility(View.VISIBLE);
        // The loading view stays up until the first tracked reply arrives, whether it succeeds or
        // fails.
        emptyView.showLoading();
    }

    private void requestGroups(int page) {
        // Storing the returned id is what lets onHttpResult accept the reply to this request.
        int requestId = RequestSender.getInstance().requestSellIndex(page, -1, getHttpCallback());
        requestIds.add(requestId);
    }

    /**
     * Falls back to the generic request-error text when the server message is null or empty.
     */
    private void showError(String errMsg) {
        if (!TextUtils.isEmpty(errMsg)) {
            showToast(errMsg);
        }else {
            showToast(getResources().getString(R.string.common_str_request_error));
        }
    }

    /**
     * Walks the adapter's own list and removes, through the iterator, the first HMarketGroupInfo
     * whose id equals groupId; other row types are skipped and a null id does nothing. The caller
     * must notify the adapter afterwards.
     */
    private void removeGroupById(String groupId) {
        if (groupId == null) {
            return;
        }
        Iterator<?> it = adapter.getData().iterator();
        while (it.hasNext()) {
            Object item = it.next();
            if (item instanceof HMarketGroupInfo && groupId.equals(((HMarketGroupInfo) item).id)) {
                it.remove();
                return;
            }
        }
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        if (!requestIds.contains(requestId)) {
            return;
        }

        // Any tracked reply, success or failure, swaps the loading view for the list.
        pageList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        emptyView.hideLoading();

        if (result instanceof MarketGroupManageResponse) {
            MarketGroupManageResponse response = (MarketGroupManageResponse) result;
            String errMsg = "";
            if (response != null && !TextUtils.isEmpty(response.message)) {
                errMsg = response.message;
            }

            if (response != null && response.success) {
                pageList.onLoadComplete(true);

                HMarketGroupManageEntity groupManageEntity = response.marketGroupManage;

                // On a refresh the old rows are cleared first, so the reply replaces them; on
                // load-more the rows are only appended.
                if (groupManageEntity != null && groupManageEntity.list != null && groupManageEntity.list.size() > 0) {
                    tipsView.setVisibility(View.VISIBLE);
                    if (refreshing
                            && adapter.getData() != null) {
                        adapter.getData().clear();
                    }
                    adapter.appendData(groupManageEntity.list);
                }else {
                    // An empty page shows the empty state only on a refresh; an empty load-more
                    // page leaves the rows already shown. Tapping the empty state opens the add
                    // screen.
                    if (refreshing) {
                        tipsView.setVisibility(View.GONE);
                        pageList.setEmpty(33, emptyClickListener);
                    }
                }
                if (groupManageEntity != null && groupManageEntity.page != null) {
                    adapter.setPageEntity(groupManageEntity.page);
                    // For example page 2 of total 5 keeps footer mode 10 so more can load, while
                    // page 5 of 5 switches to mode 11 and redraws the list.
                    if (groupManageEntity.page.page < groupManageEntity.page.total) {
                        //还有数据
                        adapter.setFooterMode(10);
                    }else {
                        //没有数据
                        adapter.setFooterMode(11);
                        adapter.notifyDataSetChanged();
                    }
                }
            }else {
                pageList.onLoadComplete(false);
                showError(errMsg);
            }
        }else if (result instanceof MarketGroupOpResponse) {
            MarketGroupOpResponse response = (MarketGroupOpResponse) result;
            // The saved id is taken out whether the delete succeeded or not, so each entry is used
            // once.
            String deleteId = deleteIds.remove(requestId);
            String errMsg = "";
            // Unlike the list branch, errMsg may be null here; showError treats null the same as
            // empty.
            if (response != null) {
                errMsg = response.message;
            }

            if (response != null && response.success) {
                showToast(getString(R.string.teaching_style_edit_photo_delete_sucess));
                if (adapter != null &&  adapter.getData() != null) {
                    // Removes the row whose group id was saved when the delete was requested.
                    removeGroupById(deleteId);
                    adapter.notifyDataSetChanged();

                    // Once the last row is gone, the tips are hidden and the empty state is shown,
                    // this time without a click listener.
                    if (adapter.getData().size() <= 0) {
                        tipsView.setVisibility(View.GONE);
                        pageList.setEmpty(33);
                    }
                }
            }else {
                showError(errMsg);
            }
        }
    }

    /**
     * The menu item index is not checked, so any item in the swipe menu starts the delete.
     */
    private SwipeMenuListView.OnMenuItemClickListener swipeMenuListener = new SwipeMenuListView.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
            if (adapter != null) {
                HMarketGroupInfo data = (HMarketGroupInfo) adapter.getItem(position);
                if (data != null) {
                    // pull_count is compared as a string; any value other than "0", including
                    // null, blocks the delete and closes the menu. An allowed row stays on screen
                    // until the server confirms the delete.
                    if (!"0".equals(data.pull_count)) {
                        showToast(getString(R.string.drm_delete_group_error));
                        pageList.closeSwipeMenu();
                    }else {
                        // No request is sent without an id.
                        if (!TextUtils.isEmpty(data.id)) {
                            int requestId = RequestSender.getInstance().requestSellDelete(data.id, getHttpCallback());
                            requestIds.add(requestId);
                            deleteIds.put(requestId, data.id);
                        }
                    }
                }
            }
            return true;
        }
    };

    private ActionCallback emptyClickListener = new ActionCallback() {
        @Override
        public void onAction() {
            IntentUtil.startAddMarketGroup(MarketGroupManageActivity.this, "", 10000, 1);
        }
    };

    /**
     * Selecting a row opens the edit screen for that group with request code 10001; the other
     * callback opens the group's statistics with its id and sell_name.
     */
    private GroupSelectAdapter operateListener = new GroupSelectAdapter() {
        @Override
        public void onGroupSelected(HMarketGroupInfo bcGroup) {
            super.onGroupSelected(bcGroup);
            IntentUtil.startAddMarketGroup(MarketGroupManageActivity.this, bcGroup.id, 10001, 2);
        }

        @Override
        public void onGroupChanged(HMarketGroupInfo bcGroupInfo) {
            super.onGroupChanged(bcGroupInfo);
            IntentUtil.startGroupStatistical(MarketGroupManageActivity.this, bcGroupInfo.id, bcGroupInfo.sell_name, 1);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /**
         * 接在编辑成功后，刷新页面
         */
        if (resultCode == RESULT_OK && (requestCode == 10000 || requestCode == 10001)) {
            refreshing = true;
            requestGroups(1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_group_manage);

        initHeader();
        // The first request is sent after initHeader because onHttpResult uses the views and the
        // adapter that it sets up.
        requestGroups(1);

    }
}
