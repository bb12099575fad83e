/*
 * Lets the user pick staff from a paged, searchable server list in one of the three modes given by
 * the caller's key_type extra. The mode decides which request requestPage sends, how each page is
 * filtered before it is shown, and what a row tap does. Modes 1 and 3 return the tapped person at
 * once; mode 2 toggles rows, keeps addMembers in step, and returns that list when the header's
 * right button is pressed. Request ids are recorded so onHttpResult handles only its own replies,
 * and isRefresh decides whether a reply replaces or extends the list.
 */
package com.veldato.kezhansas.activity.drm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.SelectLeaderAdapter;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.SearchHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.SixActionAdapter;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.entityv2.HManageCircleInfo;
import com.veldato.kezhansas.entityv2.HSelectLeaderEntity;
import com.veldato.kezhansas.entityv2.HStaffInfo;
import com.veldato.kezhansas.entityv2.PPageEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.SelectLeaderResponse;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.listener.ListActionListener;
import com.veldato.kezhansas.msglist.PageNavUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Func:选择客户组负责人或成员
 */
public class SelectGroupLeaderOrMemberActivity extends BaseTaskActivity {

    private KeZhanHeader header;
    private SearchHeader searchHeader;
    private MsgPage msgPage;
    private BlankEmptyView emptyView;

    /**
     * Ids of every request this screen has sent; onHttpResult ignores replies with any other id.
     */
    private List<Integer> requestIds = new ArrayList<>();
    private SelectLeaderAdapter adapter;

    /**
     * From key_id_new: in modes 1 and 3 it marks the person chosen earlier, and in mode 2 it is
     * sent with the user request.
     */
    private String leaderId;
    private String groupId;
    private int memberType; // 1-负责人；2-成员，3-商圈管理员
    /**
     * Current search text; load-more and pull-to-refresh reuse it so later pages match the same
     * search.
     */
    private String keyword;
    /**
     * True when the next reply should replace the list (page-1 requests), false when it should be
     * appended (next-page requests).
     */
    private boolean isRefresh = true;

    /**
     * Member taps add to or remove from this list in place, and the right header button returns it
     * under key_infos.
     */
    private ArrayList<HStaffInfo> addMembers;       // 添加成员的时候，已选择的成员

    /**
     * Read from key_data; in modes 1 and 3, staff who are the admin of any of these circles are
     * hidden.
     */
    private ArrayList<HManageCircleInfo> manageCircles; // 已选择存在的商圈

    /**
     * Must run before initViews, which picks the header from memberType, and before the first
     * request. A missing key_type gives -1: the user request is then sent with an empty leader id,
     * the header takes the member layout, and row taps and reply filtering do nothing extra.
     */
    private void loadIntentArgs() {
        leaderId = getIntent().getStringExtra("key_id_new");
        groupId = getIntent().getStringExtra("key_pos");
        memberType = getIntent().getIntExtra("key_type", -1);
        addMembers = (ArrayList<HStaffInfo>) getIntent().getSerializableExtra("key_infos");
        manageCircles = (ArrayList<HManageCircleInfo>) getIntent().getSerializableExtra("key_data");

        LogUtils.logInfo(TAG, "leaderId==" + leaderId + "==mType==" + memberType);
        LogUtils.logInfo(TAG, "addMembers==" + addMembers);
        LogUtils.logInfo(TAG, "addManageCircles==" + manageCircles);
    }

    /**
     * Mode 3 asks for the business user list. Any other mode asks for the user list and passes
     * leaderId only in mode 2, so mode 1 with leaderId L sends an empty leader and mode 2 sends L.
     * Each returned id is kept for onHttpResult.
     */
    private void requestPage(int page, String keyword) {
        if (memberType == 3) { // 商圈管理员
            int requestId = RequestSender.getInstance().requestBusiUserList(page, -1, groupId, keyword, getHttpCallback());
            requestIds.add(requestId);
        } else {
            int requestId = RequestSender.getInstance().requestSelectUsers(page, -1, memberType == 2 ? leaderId : "", groupId, keyword, getHttpCallback());
            requestIds.add(requestId);
        }
    }

    /**
     * Shows the server message when there is one, otherwise the generic request error text.
     */
    private void showError(String desc) {
        if (!TextUtils.isEmpty(desc)) {
            showToast(desc);
        } else {
            String txt = this.getResources().getString(R.string.common_str_request_error);
            showToast(txt);
        }
    }

    /**
     * Marks loaded rows whose id matches an already chosen member, so earlier picks show as
     * selected and stay in the list; each chosen member marks only its first matching row. A null
     * page or an empty or missing addMembers leaves the page untouched.
     */
    private void markSelectedMembers(List<HStaffInfo> list) {
        if (addMembers != null && addMembers.size() > 0 && list != null) {
            for (int i = 0; i < addMembers.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    boolean aa = TextUtils.equals(addMembers.get(i).id, list.get(j).id);
                    if (aa) {
                        list.get(j).isSelect = true;
                        break;
                    }
                }
            }
            LogUtils.logInfo(TAG, "resetList==" + list.toString());
        }
    }

    /**
     * Removes rows whose id equals the busi_admin_uid of any circle in manageCircles, then marks
     * the first remaining row whose id equals leaderId. With circle admins U1 and U2, a page U1,
     * U3 and leaderId U3, only U3 is left, and it is marked.
     */
    private void excludeBoundAdmins(List<HStaffInfo> list) {
        if (manageCircles != null && manageCircles.size() > 0) {
            List<HStaffInfo> removeList = new ArrayList<HStaffInfo>();
            for (int i = 0; i < manageCircles.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    boolean aa = TextUtils.equals(manageCircles.get(i).busi_admin_uid, list.get(j).id);
                    if (aa) { // 判断已经绑定商圈的管理员
                        removeList.add(list.get(j));
                        break;
                    }
                }
            }

            // 移除列表中已经绑定商圈的管理员
            if (removeList.size() > 0) {
                list.removeAll(removeList);
            }
        }

        // 找到之前选择的选项
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(leaderId) && TextUtils.equals(leaderId, list.get(i).id)) {
                list.get(i).isSelect = true;
                break;
            }
        }
    }

    //--------------------------------------Listener------------------------------------------------------------//
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (adapter != null) {
                // Single pick: the id goes back under key_id_new and the name under key_data, and
                // the screen closes; rows without an id are ignored.
                if (memberType == 1 || memberType == 3) { // 选择负责人
                    HStaffInfo staffInfo = (HStaffInfo) adapter.getItem(position);
                    if (staffInfo != null && !TextUtils.isEmpty(staffInfo.id)) {
                        Intent i = new Intent();
                        i.putExtra("key_id_new", staffInfo.id);
                        i.putExtra("key_data", staffInfo.name);

                        setResult(RESULT_OK, i);
                        finish();
                    }

                } else if (memberType == 2) { // 选择成员
                    HStaffInfo member = (HStaffInfo) adapter.getItem(position);
                    if (member != null) {
                        // Member mode toggles the row's mark and mirrors the change in addMembers;
                        // if addMembers is null, only the mark changes.
                        member.isSelect = !member.isSelect;
                        adapter.notifyDataSetChanged();
                        if (addMembers != null) {
                            if (member.isSelect) {
                                addMembers.add(member);
                            } else {
                                // With no break, pos ends at the last index whose id matches, so
                                // only that one entry is removed if the id appears twice; with no
                                // match, pos stays -1 and nothing is removed.
                                int pos = -1;
                                for (int j = 0; j < addMembers.size(); j++) {
                                    boolean aa = TextUtils.equals(addMembers.get(j).id, member.id);
                                    pos = aa ? j : pos;
                                }

                                if (pos >= 0) {
                                    addMembers.remove(pos);
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    private ListActionListener refreshListener = new ListActionListener() {
        @Override
        public void onBottomClick(int state) {
            super.onBottomClick(state);
            // Load-more uses the paging info saved from the last reply; if none has been saved,
            // nothing is requested.
            PPageEntity page = adapter.getPageEntity();
            if (page != null) {
                adapter.updateFooterState(1);
                // Cleared so the next-page reply is appended rather than replacing the list.
                isRefresh = false;
                int pagenum = PageNavUtil.nextPage(page);
                requestPage(pagenum, keyword);
            }
        }

        @Override
        public void bindRefreshView(NLPullRefreshView nlPullRefreshView) {
            isRefresh = true;
            requestPage(1, keyword);
        }
    };

    private ViewAdapter closeListener = new ViewAdapter() {
        @Override
        public void onViewClick(View v) {
            // Unlike onAccept, closing keeps the current keyword and reloads page 1 with it.
            isRefresh = true;
            requestPage(1, keyword);
        }
    };

    private void initViews() {
        header = (KeZhanHeader) findViewById(R.id.header_select_leader);
        // Modes 1 and 3 get header mode 1, each with its own title; any other value gets header
        // mode 2 with an OK text on the right, which confirms member picks.
        if (memberType == 1) { // 选择负责人
            header.setMode(1);
            header.setTitle(getResources().getString(R.string.drm_group_select_leader));
        } else if (memberType == 3) { // 选择商圈管理员
            header.setMode(1);
            header.setTitle(getResources().getString(R.string.drm_select_circle_leader_title2));
        } else {
            header.setMode(2);
            header.setTxtRight(this.getString(R.string.common_ok));

            header.setTitle(getResources().getString(R.string.drm_group_select_member));
        }
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            // Returns addMembers under key_infos and closes, whatever the mode; in mode 2 it holds
            // the members passed in, changed by the taps made here.
            @Override
            public void onRightClick() {
                super.onRightClick();
                Intent i = new Intent();
                i.putExtra("key_infos", addMembers);

                setResult(RESULT_OK, i);

                finish();
            }
        });

        searchHeader = (SearchHeader) findViewById(R.id.header_search);
        searchHeader.setSearchMaxLength(20);
        searchHeader.setHintType(6);
        searchHeader.setSearchListener(new SixActionAdapter() {
            @Override
            public void onAccept() {
                searchHeader.setInputTxt("");
                keyword = "";
                isRefresh = true;
                requestPage(1, "");
            }

            @Override
            public void onAcceptText(String text) {
                keyword = text;
                // Empty submitted text only clears the list and sends no request; non-empty text
                // restarts at page 1 with that keyword.
                if (!TextUtils.isEmpty(keyword)) {
                    isRefresh = true;
                    requestPage(1, keyword);
                } else {
                    if (adapter != null) {
                        adapter.setData(null);
                    }
                }
            }

            @Override
            public void onRejectText(String val) {
                keyword = val;
                isRefresh = true;
                requestPage(1, keyword);
            }
        });
        searchHeader.setBtnCloseListener(closeListener);
        searchHeader.setInputTxt(keyword);

        msgPage = (MsgPage) findViewById(R.id.lv_container);
        msgPage.setListViewScrollBar(true);
        msgPage.setAutoLoadMore(true);
        msgPage.setRefreshListener(refreshListener);

        msgPage.setOnItemClickListener(itemClickListener);

        if (adapter == null) {
            // The adapter starts with no data and is filled by onHttpResult; the second argument
            // is passed as true.
            adapter = new SelectLeaderAdapter(null, true);
        }
        msgPage.setListAdapter(adapter);

        emptyView = (BlankEmptyView) this.findViewById(R.id.view_empty);
        emptyView.setVisibility(View.VISIBLE);
        // The empty view shows loading until the first tracked reply arrives.
        emptyView.showLoading();

    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // Untracked replies are dropped; any tracked reply, success or failure, hides the loading
        // view and shows the list.
        if (!requestIds.contains(requestId)) return;
        msgPage.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        emptyView.hideLoading();
        if (result instanceof SelectLeaderResponse) {
            SelectLeaderResponse r = (SelectLeaderResponse) result;
            String respDesc = "";
            if (r != null && !TextUtils.isEmpty(r.message)) {
                respDesc = r.message;
            }
            // On failure the list finishes loading as failed, and a toast shows the server message
            // or the default error.
            if (r == null || !r.success) {
                msgPage.finishLoading(false);
                showError(respDesc);
            } else {
                msgPage.finishLoading(true);
                HSelectLeaderEntity listEntity = r.entity;

                if (listEntity != null && listEntity.list != null && listEntity.list.size() > 0) {
                    // Only a page-1 reply clears the old rows, so refresh and search replace the
                    // list and load-more extends it.
                    if (isRefresh && adapter.getData() != null) {
                        adapter.getData().clear();
                    }

                    // 添加成员的时候，标记已选择的成员
                    if (memberType == 1 || memberType == 3) {
                        // Modes 1 and 3 hide bound admins and mark the earlier leader; mode 2
                        // keeps every row and marks earlier picks.
                        excludeBoundAdmins(listEntity.list);
                    } else if (memberType == 2) {
                        markSelectedMembers(listEntity.list);
                    }

                    adapter.appendData(listEntity.list);
                } else {
                    // An empty page-1 reply puts the list into its empty state; an empty next page
                    // leaves the rows already shown.
                    if (isRefresh) {
                        msgPage.setEmpty(34);
                    }
                }

                // The saved paging info drives the next load-more. While page is below total, for
                // example page 1 of 3, footer mode 10 is set; on the last page, such as 3 of 3,
                // mode 11 is set and the list is redrawn.
                if (listEntity != null && listEntity.page != null) {
                    adapter.setPageEntity(listEntity.page);
                    if (listEntity.page.page < listEntity.page.total)
                        adapter.setFooterMode(10);
                    else {
                        adapter.setFooterMode(11);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before the views are built, because the header depends on memberType.
        // The first request goes out only after msgPage and emptyView exist, because onHttpResult
        // uses them.
        setContentView(R.layout.activity_select_leader_or_member);

        loadIntentArgs();

        initViews();

        requestPage(1, "");
    }
}
