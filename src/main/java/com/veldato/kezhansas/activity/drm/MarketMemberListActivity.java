/*
 * Edits a working list of staff members for a market group and hands it back to the calling screen
 * with RESULT_OK. The intent gives a leader id, a target id, a type and optional starting members.
 * With type 1 the given members are shown as they are; with type 2 they are shown if present,
 * otherwise they are loaded page by page from the server by leader id. The members field is the
 * single list that is returned: server pages, picker results and swipe removals all change it.
 * Swipe removal happens only on the device; no request is sent for it.
 */
package com.veldato.kezhansas.activity.drm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.SelectLeaderAdapter;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.entityv2.HSelectLeaderEntity;
import com.veldato.kezhansas.entityv2.HStaffInfo;
import com.veldato.kezhansas.entityv2.PPageEntity;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.SelectLeaderResponse;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.listener.ListActionListener;
import com.veldato.kezhansas.msglist.PageNavUtil;
import com.veldato.kezhansas.msglist.swipe.SwipeMenuListView;
import com.veldato.kezhansas.msglist.swipe.SwipeMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈市场-成员列表页
 */
public class MarketMemberListActivity extends BaseTaskActivity implements View.OnClickListener {

    private KeZhanHeader header;
    private MsgPage listView;
    private BlankEmptyView emptyView;
    private Button addButton;

    private SelectLeaderAdapter adapter;

    /**
     * Holds the id of every member request this screen sends; onHttpResult ignores replies whose
     * id is not here.
     */
    private List<Integer> requestIds = new ArrayList<>();
    /**
     * Stays true until a load-more, so replies to the first load, a retry or a refresh replace the
     * rows.
     */
    private boolean refreshing = true;

    private String leaderId;
    private String targetId;
    private int type;
    /**
     * The list handed back from the header's right button; it is null when no list was passed in
     * and none has been loaded or picked yet.
     */
    private ArrayList<HStaffInfo> members;

    private void displayMembers() {
        // Type 1 never contacts the server; with no members it only shows the empty state.
        if (type == 1) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            emptyView.hideLoading();
            if (members != null && members.size() > 0) {
                if (refreshing
                        && adapter.getData() != null) {
                    adapter.getData().clear();
                }

                // A passed-in list has no paging, so the footer is set to mode 11 straight away.
                adapter.setFooterMode(11);
                adapter.appendData(members);
            }else {
                if (refreshing) {
                    listView.setEmpty(37);
                }
            }
        }else if (type == 2) {
            if (members != null && members.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                emptyView.hideLoading();
                adapter.setFooterMode(11);
                adapter.appendData(members);
            }else {
                requestMembers(1);
            }

        }

    }

    private void requestMembers(int page) {
        // The rows are fetched for leaderId, with -1 and an empty string passed as the other
        // filters.
        int requestId = RequestSender.getInstance().requestSellUsersBySell(page, -1, leaderId, "", getHttpCallback());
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

        if (result instanceof SelectLeaderResponse) {
            SelectLeaderResponse response = (SelectLeaderResponse) result;
            String errMsg = "";
            if (response != null && !TextUtils.isEmpty(response.message)) {
                errMsg = response.message;
            }

            if (response != null && response.success) {
                listView.onLoadComplete(true);

                HSelectLeaderEntity leaderEntity = response.entity;

                if (leaderEntity != null && leaderEntity.list != null && leaderEntity.list.size() > 0) {
                    if (refreshing
                            && adapter.getData() != null) {
                        adapter.getData().clear();
                    }

                    // members collects the loaded pages; a refresh starts it over from this page.
                    if (refreshing || members == null) {
                        members = new ArrayList<>();
                    }
                    members.addAll(leaderEntity.list);
                    // The adapter gets the same rows as members, so the right button returns
                    // everything that has been loaded.
                    adapter.appendData(leaderEntity.list);
                }else {
                    if (refreshing) {
                        listView.setEmpty(37);
                    }
                }
                if (leaderEntity != null && leaderEntity.page != null) {
                    adapter.setPageEntity(leaderEntity.page);
                    // With page below total the footer stays in load-more mode 10; on the last
                    // page it switches to mode 11.
                    if (leaderEntity.page.page < leaderEntity.page.total) {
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
                // After a failure a tap on the empty view retries page 1 as a refresh.
                initEmptyListener();
            }
        }
    }


    private SwipeMenuListView.OnMenuItemClickListener swipeMenuListener = new SwipeMenuListView.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

            if (adapter != null) {
                if (adapter.getData() != null) {
                    // The row is read by position and cast to HStaffInfo.
                    HStaffInfo item = (HStaffInfo) adapter.getItem(position);

                    // A row with is_busiadmin equal to 1 cannot be removed; the menu is closed and
                    // the row is kept.
                    if (item != null && item.is_busiadmin == 1) {
                        showToast(getString(R.string.drm_delete_market_member_fail));
                        listView.closeSwipeMenu();
                    }else {
                        // No request is sent; the row is dropped from the adapter and from members.
                        HStaffInfo staffInfo = (HStaffInfo) adapter.getData().remove(position);
                        if (members != null) {
                            // members.remove matches by equals and drops the first matching entry,
                            // keeping the returned list in step with the rows.
                            members.remove(staffInfo);
                        }
                        adapter.notifyDataSetChanged();
                        if (adapter.getData().size() <= 0) {
                            // The empty state is shown only while refreshing is still true, that
                            // is, when no load-more has run.
                            if (refreshing) {
                                listView.setEmpty(37);
                            }
                        }

                        LogUtils.logInfo(TAG, "addMembers===" + members);
                    }
                }
            }

            return true;
        }
    };


    /**
     * Load-more runs only when a page entity exists, which only a server reply sets; a passed-in
     * list never requests more pages.
     */
    private ListActionListener refreshListener = new ListActionListener() {
        @Override
        public void onBottomClick(int state) {
            super.onBottomClick(state);
            PPageEntity page = adapter.getPageEntity();
            if (page != null) {
                adapter.updateFooterState(1);
                refreshing = false;
                requestMembers(PageNavUtil.nextPage(page));
            }
        }

        @Override
        public void bindRefreshView(NLPullRefreshView refreshView) {
            // Resets to page 1 as a refresh, so the reply replaces both the rows and members.
            refreshing = true;
            requestMembers(1);
        }
    };

    private void readIntentExtras() {
        leaderId = getIntent().getStringExtra("key_pos");
        targetId = getIntent().getStringExtra("key_id_new");
        type = getIntent().getIntExtra("key_type", -1);
        // Unchecked cast of the serializable extra; it is null when the caller passed no list.
        members = (ArrayList<HStaffInfo>) getIntent().getSerializableExtra("key_infos");

        LogUtils.logInfo(TAG, "leaderId==" + leaderId);
        LogUtils.logInfo(TAG, "addMembers==" + members);
    }

    private void initViews() {
        header = (KeZhanHeader) findViewById(R.id.header_member);
        header.setMode(2);
        header.setTitle(getString(R.string.drm_market_member_title));
        header.setTxtRight(getString(R.string.common_ok));
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                Intent intent = new Intent() ;
                // The current members go back as the result, null included when nothing was
                // passed, loaded or picked.
                intent.putExtra("key_infos", members);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        listView = (MsgPage) findViewById(R.id.lv_container);
            // Pull-down refresh is turned off; rows load through displayMembers, load-more, the
            // retry tap and the picker result.
            listView.setEnablePullDown(false);
        listView.setRefreshListener(refreshListener);
        listView.enableSwipeMenu();
        listView.setOnMenuItemClickListener(swipeMenuListener);
        if (adapter == null) {
            adapter = new SelectLeaderAdapter(null, false);
        }
        listView.setListAdapter(adapter);

        addButton = (Button) findViewById(R.id.bt_add);
        addButton.setOnClickListener(this);

        emptyView = (BlankEmptyView) findViewById(R.id.view_empty);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
    }


    private void initEmptyListener() {
        // Switches the empty view to its load-failed look and sets the tap-to-retry listener.
        emptyView.showLoadFailed();
        emptyView.setBlankListener(new BlankEmptyView.BlankListener() {
            @Override
            public void onBlankClick() {
                super.onBlankClick();
                refreshing = true;
                requestMembers(1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only the picker that the add button starts with code 10000 is handled here.
            if (requestCode == 10000) {

                if (data != null) {
                    // The picker's list replaces members and all rows outright instead of being
                    // merged with them.
                    members = (ArrayList<HStaffInfo>) data.getSerializableExtra("key_infos");

                    LogUtils.logInfo(TAG, "addMembers==" + members);
                    if (members != null && members.size() > 0) {
                        if (adapter.getData() != null) {
                            adapter.getData().clear();
                        }

                        adapter.setFooterMode(11);
                        adapter.appendData(members);
                    }else {
                        if (refreshing) {
                            listView.setEmpty(37);
                        }
                    }

                    // A missing list becomes an empty one, so later swipes and the right button
                    // work on a non-null list.
                    if (members == null) {
                        members = new ArrayList<>();
                    }
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == addButton) {
            // The picker receives the target id, the leader id and the current members, and
            // returns to onActivityResult under code 10000.
            IntentUtil.startSelectGroupLeaderWithStaff(this, targetId, leaderId, members, 10000, 2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_member_list);

        // The extras must be read before displayMembers, which depends on type and members, and
        // the views must exist before it.
        readIntentExtras();
        initViews();
        displayMembers();
    }
}
