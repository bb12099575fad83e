/*
 * Searches contacts by a typed keyword and lists matches in pages of 20, with load-more at the
 * bottom and a dial prompt on tap. Each new keyword from the search header clears requestActions
 * and sends a first-page request tagged as a refresh, while the bottom listener sends the next
 * page tagged as load-more. onHttpResult handles only ids still in requestActions and uses the tag
 * to replace or append rows, then sets the footer from the page size. The adapter is created by
 * the first non-empty reply, so code that touches it checks for null.
 */
package com.veldato.kezhansas.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.ContactsAdapter;
import com.veldato.kezhansas.activity.dialog.ModifyDialog;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.SearchHeader;
import com.veldato.kezhansas.listener.SixActionAdapter;
import com.veldato.kezhansas.listener.ContactsCallback;
import com.veldato.kezhansas.listener.ActionHandler;
import com.veldato.kezhansas.entityv2.PContactsEntity;
import com.veldato.kezhansas.entityv2.PContactsItemEntity;
import com.veldato.kezhansas.entityv2.PPageEntity;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.ContactsResponse;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.PageAction;
import com.veldato.kezhansas.msglist.listener.ListActionListener;
import com.veldato.kezhansas.msglist.PageNavUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsSearchActivity extends BaseTaskActivity {

    private SearchHeader header;
    private MsgPage msgPage;
    private BlankEmptyView emptyView;
    private ModifyDialog dialog;

    /**
     * Entries are cleared when a new search starts, so only ids of the current search match.
     */
    private Map<Integer, PageAction> requestActions = new HashMap<>();
    private ContactsAdapter adapter;
    /**
     * Current search text; when it is null or empty the paging listeners send nothing.
     */
    private String keyword;

    private ListActionListener pullListener = new ListActionListener(){
        @Override
        public void onBottomClick(int state) {
            super.onBottomClick(state);
            // The footer is switched to state 1 before the request goes out; a failed load-more
            // later sets it to 5.
            adapter.updateFooterState(1);
            PPageEntity pageEntity = adapter.getPageEntity();
            if ( !TextUtils.isEmpty(keyword) ){
                // PageNavUtil.nextPage derives the page after the adapter's stored page entity,
                // which each successful reply updates.
                int reqId = RequestSender.getInstance().requestAddressList(-1, PageNavUtil.nextPage(pageEntity), 20, keyword, getHttpCallback());
                requestActions.put(reqId, PageAction.TYPE_LOAD_MORE);
            }
        }

        @Override
        public void bindRefreshView(NLPullRefreshView refreshView) {
            // completeRefresh is called before the request goes out, then page 1 of the current
            // keyword is reloaded as a refresh.
            msgPage.completeRefresh(true);
            if ( !TextUtils.isEmpty(keyword) ){
                int reqId = RequestSender.getInstance().requestAddressList(-1, 1, 20, keyword, getHttpCallback());
                requestActions.put(reqId, PageAction.TYPE_REFRESH);
            }
        }
    };

    private ContactsCallback itemListener = new ContactsCallback() {
        @Override
        public void onContactSelected(PContactsItemEntity itemEntity) {
            if ( itemEntity != null && !TextUtils.isEmpty(itemEntity.phone) ){
                String phone = itemEntity.phone;
                showCallDialog(phone);
            }
        }
    };

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        if ( requestActions.containsKey(requestId) ){
            // Every tracked id belongs to an address-list request, so the result is read as a
            // ContactsResponse; a null result is handled as a failure.
            ContactsResponse rsp = (ContactsResponse) result;

            String msg = rsp != null ? rsp.message : null;
            if ( rsp != null && rsp.success ){
                msgPage.completeRefresh(true);
                msgPage.setVisibility(View.VISIBLE);

                PContactsEntity contactsEntity = rsp.contacts;
                PageAction action1 = requestActions.get(requestId);
                if ( adapter == null ){
                    // Without an adapter, an empty first page calls setEmpty(25) and leaves
                    // adapter null, so the next reply is again handled as a first load.
                    if ( contactsEntity.list != null && contactsEntity.list.size() > 0 ) {
                        adapter = new ContactsAdapter(contactsEntity.list, 1);
                        msgPage.setListAdapter(adapter);
                        adapter.setContactsItemClickListener(itemListener);
                    }
                    else {
                        msgPage.setEmpty(25);
                    }
                }
                else {
                    // A refresh replaces the rows, clearing them when the page is empty; a
                    // load-more appends and leaves the rows unchanged when the page is empty.
                    if ( action1 == PageAction.TYPE_REFRESH ) {
                        if (contactsEntity.list != null && contactsEntity.list.size() > 0) {
                            adapter.setData(contactsEntity.list);
                        } else {
                            adapter.setData((List) null);
                        }
                    }
                    else {
                        if (contactsEntity.list != null && contactsEntity.list.size() > 0) {
                            adapter.appendData(contactsEntity.list);
                        }
                    }
                }

                if ( rsp.contacts.page != null && adapter != null )
                    adapter.setPageEntity(rsp.contacts.page);

                // A page of at least 20 rows sets footer mode 10, and a shorter or missing list
                // sets 11: 20 rows give 10, 7 rows give 11. The threshold matches the page size of
                // 20 sent with every request.
                if ( rsp != null && rsp.contacts != null && rsp.contacts.list != null
                        && rsp.contacts.list.size() >= 20 ){
                    if ( adapter != null )
                        adapter.setFooterMode(10);
                }
                else{
                    if ( adapter != null )
                        adapter.setFooterMode(11);
                }

            }
            else {
                // On failure the server message is shown, the refresh and load-more footer are
                // reset, and the list keeps its rows.
                msgPage.completeRefresh(true);
                // Only a load-more failure touches the footer; a refresh failure leaves it as it
                // was.
                if ( adapter != null && requestActions.get(requestId) == PageAction.TYPE_LOAD_MORE )
                    adapter.updateFooterState(5);
                if ( !TextUtils.isEmpty(msg) )
                    showToast(msg);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_search_layout);

        initViews();
    }

    private void initViews(){
        header = (SearchHeader) findViewById(R.id.contacts_search_header);
        header.setSearchMaxLength(20);
        header.setHintType(3);
        header.setSearchListener(new SixActionAdapter() {
            @Override
            public void onAccept() {
                finish();
            }

            @Override
            public void onAcceptText(String key) {
                keyword = key;
                // Clearing first drops all pending ids, so replies to an earlier keyword are
                // ignored when they arrive.
                requestActions.clear();
                if ( !TextUtils.isEmpty(keyword) ) {
                    int reqId = RequestSender.getInstance().requestAddressList(-1, 1, 20, keyword, getHttpCallback());
                    requestActions.put(reqId, PageAction.TYPE_REFRESH);
                }
                else {
                    // An empty keyword sends nothing and empties the rows if an adapter exists.
                    if ( adapter != null )
                        adapter.setData((List) null);
                }
            }

            @Override
            public void onRejectText(String key) {
                // Handled exactly like onAcceptText: a new keyword restarts the search from page
                // 1.
                keyword = key;
                requestActions.clear();
                if ( !TextUtils.isEmpty(keyword) ) {
                    int reqId = RequestSender.getInstance().requestAddressList(-1, 1, 20, keyword, getHttpCallback());
                    requestActions.put(reqId, PageAction.TYPE_REFRESH);
                }
                else {
                    if ( adapter != null )
                        adapter.setData((List) null);
                }
            }
        });
        header.setInputTxt(keyword);

        msgPage = (MsgPage) findViewById(R.id.msgpage);
        msgPage.setEnablePullDown(false);
        // The auto-load count is set to 20 rows, the same as the page size of each request.
        msgPage.setAutoloadItemCnt(20);
        msgPage.setAutoLoadMore(true);
        msgPage.setAutoloadItemCnt(20);
        msgPage.setRefreshListener(pullListener);


        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);

    }

    private void showCallDialog(final String phone) {
        // Any open dialog is dismissed before a new call prompt is built, and dialing happens only
        // from the dialog's start action.
        dismissDialog();
        dialog = new ModifyDialog(this, R.style.MyDialogBg);
        dialog.applyStyle(4);
        dialog.setButtonTexts(phone, null);
        dialog.setListener(new ActionHandler() {
            @Override
            public void onStart() {
                IntentUtil.dialPhone(ContactsSearchActivity.this, phone);
            }
        });

        dialog.show();
    }

    private void dismissDialog(){
        if ( dialog != null ){
            dialog.dismiss();
            dialog = null;
        }
    }

}
