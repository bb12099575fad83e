/*
 * Lets the user pick one business circle from a paged, searchable server list and sends its id and
 * name back to the caller. onCreate reads the caller's extras, builds the header, search bar and
 * list, then asks for page 1. Every request goes through requestPage, which records the request id
 * so onHttpResult handles only its own replies. Search, pull-to-refresh and the close button
 * restart at page 1 with isRefresh set; reaching the list bottom clears it and asks for the next
 * page. Each page of results passes through excludeSelected before it is appended to the adapter.
 */
package com.veldato.kezhansas.activity.drm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.SelectCircleAdapter2;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.SearchHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.SixActionAdapter;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.entityv2.HManageCircleEntity;
import com.veldato.kezhansas.entityv2.HManageCircleInfo;
import com.veldato.kezhansas.entityv2.PPageEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.ManageCircleResponse;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.listener.ListActionListener;
import com.veldato.kezhansas.msglist.PageNavUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Func:选择商圈
 */
public class SelectBusinessCircleActivity extends BaseTaskActivity {

    private KeZhanHeader header;
    private SearchHeader searchHeader;
    private MsgPage msgPage;
    private BlankEmptyView emptyView;

    /**
     * Ids of every request this screen has sent; onHttpResult drops any reply whose id is not in
     * here.
     */
    private List<Integer> requestIds = new ArrayList<>();
    private SelectCircleAdapter2 adapter;

    private String groupId;
    private String circleId;
    /**
     * Current search text; load-more and pull-to-refresh reuse it so later pages match the same
     * search.
     */
    private String keyword;
    /**
     * True when the next reply should replace the list (a page-1 request), false when it should be
     * appended (a next-page request); each caller of requestPage sets it just before sending.
     */
    private boolean isRefresh = true;

    /**
     * Circles the caller reports as already taken; rows with their ids are removed from each
     * loaded page.
     */
    private ArrayList<HManageCircleInfo> manageCircles; // 已选择存在的商圈

    /**
     * Caller extras: key_pos is the group id sent with every request, key_id_new is the circle
     * chosen earlier, key_infos the circles to hide. Must run before requestPage, which reads
     * groupId.
     */
    private void loadIntentArgs() {
        groupId = getIntent().getStringExtra("key_pos");
        circleId = getIntent().getStringExtra("key_id_new");
        manageCircles = (ArrayList<HManageCircleInfo>) getIntent().getSerializableExtra("key_infos");

        LogUtils.logInfo(TAG, "circleId==" + circleId + "==groupId==" + groupId);
        LogUtils.logInfo(TAG, "addManageCircles==" + manageCircles);
    }

    /**
     * Sends a circle list request for the given page and keyword, with -1 as the second argument,
     * and keeps the returned id so the reply is recognised.
     */
    private void requestPage(int page, String keyword) {
        int requestId = RequestSender.getInstance().requestSelectSellBusis(page, -1, groupId, keyword, getHttpCallback());
        requestIds.add(requestId);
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
     * Works in place on one page: drops rows whose id matches a circle in manageCircles, then
     * marks the first remaining row whose id equals circleId. With taken ids A and B, a page A, C,
     * D and circleId D, the page becomes C, D with D marked. Because of the break, each taken
     * circle removes only the first matching row.
     */
    private void excludeSelected(List<HManageCircleInfo> list) {
        List<HManageCircleInfo> removeList = new ArrayList<HManageCircleInfo>();
        if (manageCircles != null && manageCircles.size() > 0) {
            for (int i = 0; i < manageCircles.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    boolean aa = TextUtils.equals(manageCircles.get(i).id, list.get(j).id);
                    if (aa) { // 判断存在的商圈
                        removeList.add(list.get(j));
                        break;
                    }
                }
            }
        }

        // 移除列表中已选择的选项
        if (removeList.size() > 0) {
            boolean remove = list.removeAll(removeList);
            LogUtils.logInfo(TAG, "remove===" + remove);
        }
        LogUtils.logInfo(TAG, "removeList===" + removeList);

        // 找到之前选择的选项
        for (int i = 0; i < list.size(); i++) {
            // An empty circleId marks nothing, so a caller with no earlier choice sees no row
            // highlighted.
            if (!TextUtils.isEmpty(circleId) && TextUtils.equals(circleId, list.get(i).id)) {
                list.get(i).isSelect = true;
                break;
            }
        }
        LogUtils.logInfo(TAG, "list===" + list);
    }

    //--------------------------------------Listener------------------------------------------------------------//
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (adapter != null) {
                // Tapping a row ends the screen at once, returning the circle id under key_id_new
                // and its name under key_data; rows without an id are ignored.
                HManageCircleInfo manageCircleInfo = (HManageCircleInfo) adapter.getItem(position);
                if (manageCircleInfo != null && !TextUtils.isEmpty(manageCircleInfo.id)) {
                    Intent i = new Intent();
                    i.putExtra("key_id_new", manageCircleInfo.id);
                    i.putExtra("key_data", manageCircleInfo.busi_name);

                    setResult(RESULT_OK, i);
                    finish();
                }
            }
        }
    };

    private ListActionListener refreshListener = new ListActionListener() {
        @Override
        public void onBottomClick(int state) {
            super.onBottomClick(state);
            // Load-more needs the paging info saved from the last reply; if none has been saved,
            // nothing is requested.
            PPageEntity page = adapter.getPageEntity();
            if (page != null) {
                adapter.updateFooterState(1);
                // Cleared so the next-page reply is appended instead of replacing the rows already
                // shown.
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
            // Closing the search also clears the keyword, so later pages and refreshes are
            // unfiltered.
            keyword = "";
            isRefresh = true;
            requestPage(1, "");
        }
    };

    private void initViews() {
        header = (KeZhanHeader) findViewById(R.id.header_select_business_circle);
        header.setMode(1);
        header.setTitle(getResources().getString(R.string.drm_select_circle_title));
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
            }
        });

        searchHeader = (SearchHeader) findViewById(R.id.header_search);
        searchHeader.setSearchMaxLength(20);
        searchHeader.setHintType(7);
        searchHeader.setSearchListener(new SixActionAdapter() {
            @Override
            public void onAccept() {
                // Clears both the input box and the keyword, then reloads the full first page.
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
        msgPage.setAutoLoadMore(true);
        msgPage.setRefreshListener(refreshListener);
        msgPage.setOnItemClickListener(itemClickListener);

        // The adapter starts with no data; onHttpResult fills it.
        if (adapter == null) {
            adapter = new SelectCircleAdapter2(null);
        }
        msgPage.setListAdapter(adapter);

        emptyView = (BlankEmptyView) this.findViewById(R.id.view_empty);
        // The empty view shows loading until the first tracked reply arrives.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // Replies whose id was not issued by requestPage are ignored; any tracked reply, success
        // or failure, hides the loading view and shows the list.
        if (!requestIds.contains(requestId)) return;
        msgPage.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        emptyView.hideLoading();
        if (result instanceof ManageCircleResponse) {
            ManageCircleResponse r = (ManageCircleResponse) result;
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
                HManageCircleEntity listEntity = r.manageCircle;

                if (listEntity != null && listEntity.list != null && listEntity.list.size() > 0) {
                    // Only a page-1 reply clears the old rows, so a refresh replaces the list and
                    // load-more adds to it; the page is filtered before it is appended.
                    if (isRefresh && adapter.getData() != null) {
                        adapter.getData().clear();
                    }
                    excludeSelected(listEntity.list);

                    adapter.appendData(listEntity.list);

                } else {
                    // An empty page-1 reply puts the list into its empty state; an empty next page
                    // leaves the rows already shown.
                    if (isRefresh) {
                        msgPage.setEmpty(35);
                    }
                }

                // The saved paging info drives the next load-more. While page is below total, for
                // example page 2 of 5, footer mode 10 is set; on the last page, such as 5 of 5,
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
        // Arguments are read before the views are built, and the first request goes out only after
        // msgPage and emptyView exist, because onHttpResult uses both and requestPage needs
        // groupId.
        setContentView(R.layout.activity_select_business_circle);

        loadIntentArgs();

        initViews();

        requestPage(1, "");
    }
}
