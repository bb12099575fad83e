/*
 * Shows a pull-to-refresh, auto-paging contact list loaded through
 * RequestSender.requestAddressList, behind a BlankEmptyView that shows loading until the first
 * answer. setInfoType chooses the list type and sends the page-1 request. After that, pull-down,
 * footer clicks and the retry button call loadPage, which stores per request id whether the answer
 * should replace or extend the rows. responseCallback uses that record to create, reset or append
 * to the ContactsAdapter and sets the footer mode after a refresh. On failure it passes the server
 * message to the tab listener and shows a retry view.
 */
package com.veldato.kezhansas.component;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.ContactsAdapter;
import com.veldato.kezhansas.entityv2.PPageEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.callback.ResultCallback;
import com.veldato.kezhansas.http.response.ContactsResponse;
import com.veldato.kezhansas.listener.ContactsCallback;
import com.veldato.kezhansas.listener.MultiValueAdapter;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.PageAction;
import com.veldato.kezhansas.msglist.PageNavUtil;
import com.veldato.kezhansas.msglist.listener.ListActionListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Function: 联系通讯录
 */
public class ContactsView extends RelativeLayout {
    private String tag = this.getClass().getSimpleName();

    private MsgPage msgPage;
    private BlankEmptyView emptyView;
    private ContactsAdapter adapter;
    /**
     * Given to the adapter only when the adapter is created, so set it before the first non-empty
     * response.
     */
    private ContactsCallback itemClickListener;
    /**
     * Gets the server message when a request fails; may be null, in which case the message is not
     * passed on.
     */
    private MultiValueAdapter refreshTabListener;
    /**
     * 0, 1 or 2, which loadPage maps to request types 1, 2 and 3; any other value sends no
     * request.
     */
    private int infoType;
    private Context context;

    /**
     * Request id to the action that started it; answers whose id is not in this map are ignored.
     */
    private Map<Integer, PageAction> pageActions = new HashMap<Integer, PageAction>();

    /**
     * Needs an Activity context because responseCallback casts getContext() to Activity.
     */
    public ContactsView(Context c) {
        super(c);
        this.context = c;
        initView();
    }

    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_contacts_layout, this, true);
        msgPage = (MsgPage) findViewById(R.id.msgpage);
        msgPage.setListViewScrollBar(true);
        msgPage.setAutoloadItemCnt(20);
        msgPage.setAutoLoadMore(true);
        msgPage.setRefreshListener(refreshListener);
        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);
        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);
        msgPage.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
    }

    /**
     * 上拉下拉刷新事件监听
     */
    private ListActionListener refreshListener = new ListActionListener() {
        @Override
        public void onBottomClick(int state) {
            // Expects the adapter built by an earlier response, since both the footer update and
            // the next page number come from it.
            super.onBottomClick(state);
            adapter.updateFooterState(1);
            PPageEntity page = adapter.getPageEntity();
            loadPage(PageNavUtil.nextPage(page), PageAction.TYPE_LOAD_MORE);
        }

        @Override
        public void bindRefreshView(NLPullRefreshView view) {
            // Marks the pull-down done immediately and reloads page 1 as a refresh.
            msgPage.onRefreshComplete(true);
            loadPage(1, PageAction.TYPE_REFRESH);
        }
    };

    private ResultCallback<Object> responseCallback = new ResultCallback<Object>() {
        @Override
        public void onResult(Object result, boolean success, int resultCode, int requestId, int stage) {
            // Answers arriving after the host Activity began finishing are dropped.
            if (((Activity) getContext()).isFinishing()) {
                return;
            } else {
                boolean noData= false;
                if(pageActions.containsKey(requestId)) {
                    // For any tracked request the loading view is hidden and the list shown before
                    // the result type or success flag is checked.
                    emptyView.setVisibility(View.GONE);
                    emptyView.stopLoading();
                    msgPage.setVisibility(View.VISIBLE);
                    PageAction pageAc = pageActions.get(requestId);
                    if (result instanceof ContactsResponse) {
                        ContactsResponse response = (ContactsResponse) result;
                        String msg = response.message;
                        if (response != null && response.success) {
                            // A successful answer without a contacts object changes nothing beyond
                            // the visibility switch above.
                            if(response.contacts != null) {
                                if(adapter == null) {
                                    // First answer: an empty list shows the empty state
                                    // (setEmpty(25)) and leaves the adapter null. A null list does
                                    // neither, so the adapter also stays null and the next answer
                                    // tries again.
                                    if (response != null && response.contacts != null && response.contacts.list != null && response.contacts.list.size() <= 0) {
                                        //没有数据
                                        msgPage.setEmpty(25);
                                        noData = true;
                                    } else if (response.contacts != null && response.contacts.list != null) {
                                        adapter = new ContactsAdapter(response.contacts.list,0);
                                        adapter.setContactsItemClickListener(itemClickListener);
                                        msgPage.setListAdapter(adapter);
                                    }
                                } else {
                                    // A refresh replaces the rows, or shows the empty state if
                                    // none came back; a load-more appends and leaves everything as
                                    // is on an empty page.
                                    if(pageAc == PageAction.TYPE_REFRESH) {
                                        if (response != null && response.contacts != null && response.contacts.list != null && response.contacts.list.size() > 0) {
                                            adapter.setData(response.contacts.list);
                                        } else {
                                            //没有数据
                                            msgPage.setEmpty(25);
                                            noData = true;
                                        }
                                    } else if(pageAc == PageAction.TYPE_LOAD_MORE) {
                                        if (response != null && response.contacts != null&& response.contacts.list != null && response.contacts.list.size() > 0) {
                                            adapter.appendData(response.contacts.list);
                                        }
                                    }
                                }

                                if (!noData) {
                                    if (response != null && response.contacts != null && adapter != null) {
                                        if(response.contacts != null && response.contacts.page != null) {
                                            adapter.setPageEntity(response.contacts.page);
                                        }

                                        // Footer mode is only decided on refresh: 20 or more rows
                                        // give 10, fewer give 11; for example 20 rows give 10 and
                                        // 7 rows give 11. Load-more answers leave the mode
                                        // unchanged.
                                        if(response.contacts.list != null && pageAc == PageAction.TYPE_REFRESH) {
                                            if(response.contacts.list.size() >= 20) {
                                                adapter.setFooterMode(10);
                                            } else {
                                                adapter.setFooterMode(11);
                                            }
                                        }
                                    }
                                }

                                // Stores the page entity again whenever an adapter exists, even
                                // when noData is set or the page is null, so the next footer click
                                // derives its page from this answer.
                                if(adapter != null) {
                                    adapter.setPageEntity(response.contacts.page);
                                }

                                msgPage.onRefreshComplete(true);
                                if (adapter != null) {
                                    // Redraws the list after any of the changes above.
                                    adapter.notifyDataSetChanged();
                                }
                            }

                        } else {
                            // Failure path, also taken for a ContactsResponse whose success flag
                            // is false.
                            msgPage.onRefreshComplete(false);
                            if (refreshTabListener != null) {
                                refreshTabListener.onStringChanged(msg);
                            }
                            showBlankView();
                        }
                    }
                }
            }

        }
    };

    /**
     * 展示refresh view
     */
    private void showBlankView(){
        emptyView.showRetry();
        emptyView.setBlankListener(new BlankEmptyView.BlankListener() {
            @Override
            public void onBlankClick() {
                emptyView.showLoading();
                loadPage(1, PageAction.TYPE_REFRESH);
            }
        });
    }

    /**
     * 按类型请求分页数据
     */
    public void loadPage(int currenP, PageAction pa) {
        int requestIDOne;
        if (infoType == 0) {
            requestIDOne = RequestSender.getInstance().requestAddressList(1,currenP, 20,"", responseCallback);
            pageActions.put(requestIDOne, pa);
        } else if (infoType == 1) {
            requestIDOne = RequestSender.getInstance().requestAddressList(2,currenP, 20,"", responseCallback);
            pageActions.put(requestIDOne,pa);
        } else if (infoType == 2) {
            requestIDOne = RequestSender.getInstance().requestAddressList(3,currenP, 20,"", responseCallback);
            pageActions.put(requestIDOne,pa);
        }
    }

    /**
     * Returns the type last passed to setInfoType, or 0 before any call.
     */
    public int getMType() {
        return infoType;
    }

    /**
     * Item Click listener
     * @param callback
     */
    public void setIContactsItemClickListener(ContactsCallback callback){
        this.itemClickListener = callback;
    }

    /**
     * 统计各类型本数
     * @param listener
     */
    public void setIRefreshTabListener(MultiValueAdapter listener) {
        this.refreshTabListener = listener;
    }

    /**
     * 用户类型
     * @param type
     */
    public void setInfoType(int type) {
        // Every type change reloads page 1 as a refresh, which replaces existing rows via setData
        // once the answer arrives.
        this.infoType = type;
        loadPage(1, PageAction.TYPE_REFRESH);
    }

}
