/*
 * Shows a searchable, paged list of employees and returns the one the user taps to the caller.
 * Every request goes through requestSelectEmployee(keyword, page, callback), and its id is stored
 * in pendingRequests with a PageAction. onHttpResult uses that action to decide whether a page
 * replaces the list or is appended to it. A tap posts a message that handleMsg turns, one second
 * later, into a RESULT_OK intent carrying the staff entity under "key_public", which the product
 * QR-code screen reads as request code 1.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.MarketingStaffAdapter;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.SearchHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.SixActionAdapter;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.entityv2.PMarketingStaffEntity;
import com.veldato.kezhansas.entityv2.PPageEntity;
import com.veldato.kezhansas.entityv2.PProductQrcodeEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.MarketingStaffListResponse;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.PageAction;
import com.veldato.kezhansas.msglist.listener.ListActionListener;
import com.veldato.kezhansas.msglist.PageNavUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketingManagerSelectStaffActivity extends BaseTaskActivity {
    private KeZhanHeader header;
    private SearchHeader searchHeader;
    private MsgPage msgPage;
    private MarketingStaffAdapter staffAdapter;
    private BlankEmptyView emptyView;
    /**
     * Current search text; refresh and load-more requests reuse it, so paging stays within the
     * same search.
     */
    private String keyword;
    private PProductQrcodeEntity productEntity;
    private String logTag = getClass().getSimpleName();
    /**
     * Maps each sent request id to whether its result replaces the list (TYPE_REFRESH) or extends
     * it (TYPE_LOAD_MORE); results whose ids are not in the map are ignored.
     */
    private Map<Integer, PageAction> pendingRequests = new HashMap<>();

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            if (staffAdapter != null) {
                PMarketingStaffEntity marketingStaffEntity = (PMarketingStaffEntity) staffAdapter.getItem(position);
                // The tapped entity is returned whatever its flag ends up as: tapping a row that
                // is already marked unmarks it but still returns it.
                marketingStaffEntity.vIsSelect = !marketingStaffEntity.vIsSelect;
                staffAdapter.clearOtherSelections(marketingStaffEntity);
                android.os.Message message = android.os.Message.obtain();
                message.what = 1;
                message.obj = marketingStaffEntity;
                // Delayed by 1000 ms; case 1 of handleMsg then closes the screen with this entity.
                sendMsgDelay(message, 1000L);
            }
        }
    };

    private void initView() {
        header = (KeZhanHeader) findViewById(R.id.marketing_staff_list);
        header.setMode(1);
        header.setTitle(getResources().getString(R.string.marketing_select_staff_header_title));
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        searchHeader = (SearchHeader) findViewById(R.id.staff_search_header);
        searchHeader.setSearchMaxLength(20);
        searchHeader.setHintType(6);
        searchHeader.setSearchListener(new SixActionAdapter() {


            @Override
            public void onAccept() {

                // Clearing both the input box and keyword makes later refresh and load-more
                // requests unfiltered too.
                searchHeader.setInputTxt("");
                keyword = "";
                int requestId = RequestSender.getInstance().requestSelectEmployee("", 1, getHttpCallback());
                pendingRequests.put(requestId, PageAction.TYPE_REFRESH);

            }

            @Override
            public void onAcceptText(String text) {
                keyword = text;
                // A non-empty search reloads from page 1; an empty one clears the list without
                // sending a request.
                if (!TextUtils.isEmpty(keyword)) {
                    int requestId = RequestSender.getInstance().requestSelectEmployee(keyword, 1, getHttpCallback());
                    pendingRequests.put(requestId, PageAction.TYPE_REFRESH);
                } else {
                    if (staffAdapter != null) {
                        // The cast selects the List overload of setData for the null argument.
                        staffAdapter.setData((List<PMarketingStaffEntity>) null);
                    }
                }
            }

            @Override
            public void onRejectText(String text) {
                keyword = text;
                // Handled the same way as onAcceptText.
                if (!TextUtils.isEmpty(keyword)) {
                    int requestId = RequestSender.getInstance().requestSelectEmployee(keyword, 1, getHttpCallback());
                    pendingRequests.put(requestId, PageAction.TYPE_REFRESH);
                } else {
                    if (staffAdapter != null) {
                        staffAdapter.setData((List<PMarketingStaffEntity>) null);
                    }
                }
            }
        });
        searchHeader.setBtnCloseListener(closeListener);
        searchHeader.setInputTxt(keyword);
        msgPage = (MsgPage) findViewById(R.id.msgpage);
        msgPage.setListViewScrollBar(true);
        msgPage.setAutoloadItemCnt(20);
        msgPage.setAutoLoadMore(true);
        msgPage.setRefreshListener(refreshListener);
        msgPage.setOnItemClickListener(itemClickListener);
        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);
        // The list stays hidden behind a loading view until the first matching response arrives.
        msgPage.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
    }


    private ListActionListener refreshListener = new ListActionListener() {

        @Override
        public void onBottomClick(int state) {
            super.onBottomClick(state);
            staffAdapter.updateFooterState(1);
            // The next page number comes from the page info the adapter stored from the last
            // response, so this relies on onHttpResult having set it.
            PPageEntity pPageEntity = staffAdapter.getPageEntity();
            int nextPage = PageNavUtil.nextPage(pPageEntity);
            int requestId = RequestSender.getInstance().requestSelectEmployee(keyword, nextPage, getHttpCallback());
            pendingRequests.put(requestId, PageAction.TYPE_LOAD_MORE);
        }

        @Override
        public void bindRefreshView(NLPullRefreshView pullRefreshView) {
            msgPage.setRefreshState(true);
            // Pull-down reloads page 1 with the current keyword.
            int requestId = RequestSender.getInstance().requestSelectEmployee(keyword, 1, getHttpCallback());
            pendingRequests.put(requestId, PageAction.TYPE_REFRESH);
        }
    };

    private ViewAdapter closeListener = new ViewAdapter() {

        @Override
        public void onViewClick(View view) {

            // Reloads page 1 with no search filter.
            int requestId = RequestSender.getInstance().requestSelectEmployee("", 1, getHttpCallback());
            pendingRequests.put(requestId, PageAction.TYPE_REFRESH);

        }
    };

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        if (!pendingRequests.containsKey(requestId)) {
            return;
        }
        hideLoadingDialog();
        // Any accepted result, whether success or failure, replaces the loading view with the
        // list.
        msgPage.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        emptyView.hideLoading();
        PageAction action = pendingRequests.get(requestId);
        if (result instanceof MarketingStaffListResponse) {
            MarketingStaffListResponse response = (MarketingStaffListResponse) result;
            String msg = "";
            if (response != null && !TextUtils.isEmpty(response.message)) {
                msg = response.message;
            }
            if (response != null && response.success) {
                msgPage.setRefreshState(true);
                boolean isEmpty = false;

                if (response.data != null) {
                    // The first successful response creates the adapter. If that response has no
                    // rows, the empty state is shown and no adapter is made, so the next response
                    // takes this branch again.
                    if (staffAdapter == null) {
                        if (response != null && response.data != null && response.data.list.size() <= 0) {
                            msgPage.setEmpty(27);
                            isEmpty = true;
                        } else {
                            staffAdapter = new MarketingStaffAdapter(response.data.list);
                            msgPage.setListAdapter(staffAdapter);
                        }
                    } else {
                        // Later responses replace the rows on a refresh or append them on a
                        // load-more; a refresh with no rows shows the empty state instead of
                        // clearing the adapter.
                        if (action == PageAction.TYPE_REFRESH) {
                            if (response != null && response.data != null && response.data.list.size() <= 0) {
                                msgPage.setEmpty(27);
                                isEmpty = true;
                            } else {
                                staffAdapter.setData(response.data.list);
                            }

                        } else if (action == PageAction.TYPE_LOAD_MORE) {
                            staffAdapter.appendData(response.data.list);
                        }
                    }
                    if (!isEmpty) {
                        if (response.data.page != null) {

                            staffAdapter.setPageEntity(response.data.page);
                        }
                        if (response.data.page != null) {
                            PPageEntity pageEntity = response.data.page;
                            // Footer mode is 10 while pages remain and 11 on the last page: page 2
                            // of total 5 gives 10, and page 5 of 5 gives 11.
                            if (pageEntity != null && pageEntity.page < pageEntity.total) {
                                staffAdapter.setFooterMode(10);
                            } else {
                                staffAdapter.setFooterMode(11);
                            }
                        }
                    }
                    // The page info is stored again whenever an adapter exists, including after an
                    // empty refresh, so the next load-more counts from this latest page.
                    if (staffAdapter != null) {
                        staffAdapter.setPageEntity(response.data.page);
                    }
                }
            } else {// 请求错误
                // Shows the server's message when there is one, otherwise the generic request
                // error text.
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                } else {
                    showToast(getResources().getString(R.string.common_str_request_error));
                }
            }
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case 1: {
                // Delivered by the delayed message posted from itemClickListener.
                PMarketingStaffEntity entity = (PMarketingStaffEntity) msg.obj;
                Intent intent = new Intent();
                intent.putExtra("key_public", entity);
                intent.putExtra("key_data", productEntity);
                // The caller reads the staff entity from "key_public" under request code 1.
                setResult(RESULT_OK, intent);
                finish();
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing_staff_list_layout);
        // The views are built before the first request, so onHttpResult can find msgPage and
        // emptyView.
        initView();
        showLoadingDialog(getResources().getString(R.string.common_sending));
        // Initial unfiltered load of page 1, tagged as a refresh so that its rows set up the
        // adapter.
        int requestId = RequestSender.getInstance().requestSelectEmployee("", 1, getHttpCallback());
        pendingRequests.put(requestId, PageAction.TYPE_REFRESH);
    }
}
