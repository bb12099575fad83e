/*
 * Lists to-do messages and opens one when it is tapped. onCreate sets up the header, a
 * pull-to-refresh MsgPage and a loading placeholder, then requests the list. Pull-to-refresh and
 * the error placeholder's retry both send the same request again, and every request id is added to
 * requestIds. For a tracked id, onHttpResult builds the adapter from the first non-empty list and
 * replaces its data on later ones. On failure it toasts the server message and turns the
 * placeholder into a tappable load error. A tap passes the item's id to
 * IntentUtil.startTodoMessageInfo.
 */
package com.veldato.kezhansas.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.TodoMsgAdapter;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ObjectAdapter;
import com.veldato.kezhansas.entityv2.PTodoMsgEntity;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.TodoMsgListResponse;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.listener.ListActionListener;

import java.util.ArrayList;
import java.util.List;

public class TodoMessageListActivity extends BaseTaskActivity {

    private KeZhanHeader headerView;
    private MsgPage msgPage;
    private BlankEmptyView emptyView;

    private TodoMsgAdapter adapter;

    private String tag = getClass().getSimpleName();

    /**
     * Each send adds an id and none is ever removed, so every earlier request still counts as this
     * screen's own.
     */
    private ArrayList<Integer> requestIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todo_message_list_layout);

        initViews();

        int requestId = RequestSender.getInstance().requestTodoMsgList(getHttpCallback());
        requestIds.add(requestId);
    }

    private void initViews() {
        headerView = (KeZhanHeader) findViewById(R.id.todo_msg_list_header);
        headerView.setMode(1);
        headerView.setTitle(getResources().getString(R.string.todo_message_list_title));
        headerView.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        msgPage = (MsgPage) findViewById(R.id.msgpage);
        msgPage.setListViewScrollBar(true);
        msgPage.setAutoloadItemCnt(20);
        msgPage.setAutoLoadMore(true);
        msgPage.setRefreshListener(refreshListener);

        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);
        // The list stays hidden behind the loading placeholder until the first successful
        // response.
        msgPage.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
    }

    private ListActionListener refreshListener = new ListActionListener() {
        @Override
        public void onBottomClick(int state) {
            super.onBottomClick(state);
        }

        @Override
        public void bindRefreshView(NLPullRefreshView refreshView) {
            // The pull state is closed before the request goes out. The later result calls
            // completeLoad again.
            msgPage.completeLoad(true);
            int requestId = RequestSender.getInstance().requestTodoMsgList(getHttpCallback());
            requestIds.add(requestId);
        }
    };

    /**
     * Switches the placeholder to its error state and installs a retry that puts it back into
     * loading and re-sends the list request.
     */
    private void setupEmptyView() {
        emptyView.showLoadError();
        emptyView.setBlankListener(new BlankEmptyView.BlankListener() {
            @Override
            public void onBlankClick() {
                emptyView.showLoading();
                int requestId = RequestSender.getInstance().requestTodoMsgList(getHttpCallback());
                requestIds.add(requestId);
            }
        });
    }


    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        if (requestIds.contains(requestId)) {
            // Runs for every tracked result, success or failure; the failure branch then calls
            // completeLoad(false) as well.
            msgPage.completeLoad(true);
            if (result instanceof TodoMsgListResponse) {
                TodoMsgListResponse msgResponse = (TodoMsgListResponse) result;
                String msg = msgResponse.message;
                if (msgResponse != null && msgResponse.success) {
                    msgPage.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    emptyView.hideLoading();
                    // A successful response without a list still hides the placeholder and shows
                    // the page, which keeps any rows it already had.
                    if (msgResponse.msgList != null && msgResponse.msgList.list != null) {
                        List<PTodoMsgEntity> list = msgResponse.msgList.list;
                        // The adapter is created only from a non-empty list. An empty first list
                        // therefore shows an empty page with no adapter, and the next non-empty
                        // list creates the adapter.
                        if (adapter == null) {
                            if (list != null && list.size() > 0) {
                                adapter = new TodoMsgAdapter(list);
                                adapter.setFooterMode(11);
                                adapter.setItemListener(itemClickListener);
                                msgPage.setListAdapter(adapter);
                            }
                        } else {
                            // An empty list never clears existing rows, because setData runs only
                            // for non-empty lists.
                            if (list != null && list.size() > 0) {
                                adapter.setData(list);
                            }
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(msg)) {
                        showToast(msg);
                    }
                    // Runs after completeLoad(true) above, so a failed load ends with false.
                    msgPage.completeLoad(false);
                    setupEmptyView();
                }
            }
        }
    }

    private ObjectAdapter itemClickListener = new ObjectAdapter() {
        @Override
        public void onObject(Object target) {
            // Taps on items whose id is null or empty are ignored.
            PTodoMsgEntity entity = (PTodoMsgEntity) target;
            if (entity != null && !TextUtils.isEmpty(entity.id)) {
                LogUtils.logInfo(tag, "[onItemClick]:entity.id" + entity.id);
                IntentUtil.startTodoMessageInfo(TodoMessageListActivity.this, entity.id);
            }
        }
    };


}
