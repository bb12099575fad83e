/*
 * Lists messages of three types, one per tab, and keeps a separate cached adapter for each type
 * once that type's first non-empty page arrives. Every outgoing request (first load,
 * pull-to-refresh, load-more or swipe delete) is stored in pendingRequests under its request id,
 * with a tag holding the type and action. onHttpResult reads that tag to decide whether to build,
 * replace, append to or trim an adapter. Switching tabs reuses a cached adapter instead of
 * requesting again. Opening a message sets its status to 1 and starts the detail screen with
 * request code 10.
 */
package com.veldato.kezhansas.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.veldato.common.component.UnderlinePageIndicator;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.SysMsgAdapter;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.CourseTabView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.CrudAdapter;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ObjectAdapter;
import com.veldato.kezhansas.entityv2.PMsgItemEntity;
import com.veldato.kezhansas.entityv2.PPageEntity;
import com.veldato.kezhansas.entityv2.PageActionEntity;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.DeleteMessageResponse;
import com.veldato.kezhansas.http.response.MsgListResponse;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.PageAction;
import com.veldato.kezhansas.msglist.listener.ListActionListener;
import com.veldato.kezhansas.msglist.listener.TypedItem;
import com.veldato.kezhansas.msglist.PageNavUtil;
import com.veldato.kezhansas.msglist.swipe.SwipeMenu;
import com.veldato.kezhansas.msglist.swipe.SwipeMenuListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SysMsgActivity extends BaseTaskActivity {
    private KeZhanHeader header;
    private CourseTabView tabView;

    /**
     * Type of the tab on screen (1, 2 or 3); responses for any other type update their own cache
     * but never touch msgPage.
     */
    private int currentType;
    private MsgPage msgPage;
    private BlankEmptyView emptyView;
    /**
     * Maps each request id returned by RequestSender to the tag describing it; onHttpResult
     * ignores ids that are not in here.
     */
    private Map<Integer, PageActionEntity> pendingRequests = new HashMap<>();
    /**
     * Adapter cache keyed by message type. A type gets an entry only when a successful first
     * response has at least one item, so a type that came back empty is requested again on every
     * visit.
     */
    private Map<Integer, SysMsgAdapter> adapters = new HashMap<>();
    private final int pageSize = 10;

    private void initViews() {
        header = (KeZhanHeader) findViewById(R.id.header);
        header.setMode(1);
        // Both this header button and the back key in onKeyDown return RESULT_OK to the caller.
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onBackClick() {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        header.setTitle("消息通知");

        tabView = (CourseTabView) findViewById(R.id.tabview);
        tabView.setType(6);
        // tabListener turns the three tab callbacks into loadData calls for types 1, 2 and 3.
        tabView.setTabSelectedListener(tabListener);
        UnderlinePageIndicator underLineIndicator = tabView.getUnderLineIndicator();
        underLineIndicator.setType(1);
        underLineIndicator.setMLine(tabView.getMChildViews());

        msgPage = (MsgPage) findViewById(R.id.msgpage);
        msgPage.setRefreshListener(refreshListener);

        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);
        // The loading state stays up until onHttpResult hides it for a tracked list response.
        emptyView.showLoading();

        msgPage.init();
        msgPage.setOnMenuItemClickListener(menuItemClickListener);
        msgPage.setOnItemClickListener(itemClickListener);
        msgPage.setAutoLoadMore(true);

        // Type 1 is the tab shown on entry.
        loadData(1,true);
    }

    /**
     * Makes type the current tab, then either reattaches its cached adapter or, when none exists,
     * shows loading and asks for page 1 tagged as a refresh for that type. The refresh flag is
     * only forwarded to requestMessageList; with a cached adapter it has no effect.
     */
    private void loadData(int type,boolean refresh){
        currentType = type;
        SysMsgAdapter adapter = adapters.get(type);
        if(adapter == null){
            emptyView.reset();
            emptyView.showLoading();
            // Always page 1 here; later pages come only from onBottomClick, which uses the page
            // info stored on the adapter.
            int requestId = RequestSender.getInstance().requestMessageList(type,1,this.getHttpCallback(),refresh);
            PageActionEntity pageActionEntity = new PageActionEntity();
            pageActionEntity.action = PageAction.TYPE_REFRESH;
            pageActionEntity.index = type;
            pendingRequests.put(requestId, pageActionEntity);
        }else{
            msgPage.setListAdapter(adapter);
            // This branch sends no request of its own.
            adapter.restoreCachedData();
        }
    }



    /**
     * Row taps from msgPage; messageClickListener does the same for taps reported by the adapter.
     * The item is taken from the current type's adapter, its detail is opened with request code
     * 10, and its status is set to 1; onActivityResult case 10 then redraws the rows.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SysMsgAdapter adapter = adapters.get(currentType);
            if(adapter != null){
                PMsgItemEntity msgItemEntity = (PMsgItemEntity) adapter.getItem(position);
                if(msgItemEntity != null){
                    LogUtils.logInfo(TAG, "[onItemClick] name:" + msgItemEntity.title);
                    IntentUtil.startSysMsgDetailForResult(SysMsgActivity.this,msgItemEntity,10);
                    msgItemEntity.status = 1;
                }
            }
        }
    };

    /**
     * Swipe-menu action on row i: shows a "sending" dialog and asks the server to delete that
     * message. The tag records the row's type and msg_id, so a successful reply removes the row
     * from that type's adapter even if the tab changed meanwhile. Always returns true.
     */
    private SwipeMenuListView.OnMenuItemClickListener menuItemClickListener = new SwipeMenuListView.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(int i, SwipeMenu swipeMenu, int i1) {
            SysMsgAdapter adapter = adapters.get(currentType);
            if(adapter != null){
                String sending = getResources().getString(R.string.common_sending);
                // hideLoadingDialog in onHttpResult closes this dialog for any tracked response,
                // success or failure.
                showLoadingDialog(sending);
                PMsgItemEntity msgItemEntity = (PMsgItemEntity)adapter.getItem(i);
                String msg_id = msgItemEntity.msg_id;
                PageActionEntity pageActionEntity = new PageActionEntity();
                pageActionEntity.index = currentType;
                pageActionEntity.text = msg_id;
                int requestId = RequestSender.getInstance().requestDeleteMessage(msg_id,getHttpCallback());
                pendingRequests.put(requestId, pageActionEntity);
            }
            return true;
        }
    };

    private ObjectAdapter messageClickListener = new ObjectAdapter() {
        @Override
        public void onObject(Object object) {
            PMsgItemEntity msgItemEntity = (PMsgItemEntity)object;
            if(msgItemEntity != null){
                LogUtils.logInfo(TAG, "[onItemClick] name:" + msgItemEntity.title);
                IntentUtil.startSysMsgDetailForResult(SysMsgActivity.this,msgItemEntity,10);
                msgItemEntity.status = 1;
            }
        }
    };

    /**
     * Tab selection callbacks: onCreate, onUpdate and onDelete stand for the first, second and
     * third tab and load types 1, 2 and 3.
     */
    private CrudAdapter tabListener = new CrudAdapter() {

        @Override
        public void onCreate() {
            loadData(1,false);
        }

        @Override
        public void onUpdate() {
            // When an adapter for the type is cached, loadData ignores this flag, so any request
            // for tab 2 or 3 goes out with true; tab 1 passes false.
            boolean refresh = !adapters.containsKey(2);
            loadData(2,refresh);
        }

        @Override
        public void onDelete() {
            boolean refresh = !adapters.containsKey(3);
            loadData(3,refresh);
        }
    };

    /**
     * Footer and pull-to-refresh callbacks of msgPage, both acting on currentType.
     */
    private ListActionListener refreshListener = new ListActionListener() {
        @Override
        public void onBottomClick(int state) {
            SysMsgAdapter adapter = adapters.get(currentType);
            if(adapter != null){
                // The footer state is set before the request goes out. onHttpResult later sets it
                // to 3 when the page arrives with items, 2 when it comes back empty or null, and 5
                // when the request fails.
                adapter.updateFooterState(1);
                PPageEntity page = adapter.getPageEntity();
                // nextPage works from the page info that onHttpResult saved with setPageEntity on
                // the last successful response for this type.
                int loadMoreRequestId = RequestSender.getInstance().requestMessageList(currentType, PageNavUtil.nextPage(page), getHttpCallback(), false);
                PageActionEntity pageActionEntity = new PageActionEntity();
                pageActionEntity.action = PageAction.TYPE_LOAD_MORE;
                pageActionEntity.index = currentType;
                pendingRequests.put(loadMoreRequestId, pageActionEntity);
            }
        }

        @Override
        public void bindRefreshView(NLPullRefreshView view) {
            // Pull-to-refresh always reloads page 1 of the current type. If no adapter is cached
            // yet, the response is handled like a first load.
            int requestId = RequestSender.getInstance().requestMessageList(currentType, 1, getHttpCallback(), false);
            PageActionEntity pageActionEntity = new PageActionEntity();
            pageActionEntity.action = PageAction.TYPE_REFRESH;
            pageActionEntity.index = currentType;
            pendingRequests.put(requestId, pageActionEntity);
        }
    };


    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        if(pendingRequests.containsKey(requestId)) {
            hideLoadingDialog();
            PageActionEntity pageActionEntity = pendingRequests.get(requestId);
            if (result instanceof MsgListResponse) {
                MsgListResponse msgListResponse = (MsgListResponse) result;
                boolean empty = false;
                // Looked up by the type stored in the tag, not by currentType, because the user
                // may have switched tabs while the request was in flight.
                SysMsgAdapter adapter = adapters.get(pageActionEntity.index);
                if (success) {
                    if (adapter == null) {//第一次进入，有数据
                        if (msgListResponse.msgItems != null && msgListResponse.msgItems.size() > 0) {
                            // The double cast through a raw List hands the response items to the
                            // adapter without a checked conversion; item clicks cast them back to
                            // PMsgItemEntity.
                            adapter = new SysMsgAdapter((List<TypedItem>) (List) msgListResponse.msgItems);
                            adapter.setIItemListener(messageClickListener);
                            // A response for a tab no longer showing is cached but not attached;
                            // loadData attaches it when that tab is selected again.
                            if (pageActionEntity.index == currentType) {
                                msgPage.setListAdapter(adapter);
                            }
                            adapters.put(pageActionEntity.index, adapter);
                        } else { //第一次进入，没数据
                            if (pageActionEntity.index == currentType) {
                                empty = true;
                                msgPage.setEmpty(15);
                            }
                        }
                    } else { //不是第一次进入
                        // With an existing adapter, a non-empty refresh replaces its items and a
                        // non-empty load-more appends them; an empty or null result on load-more
                        // sets footer state 2.
                        if (msgListResponse.msgItems != null) {
                            if (msgListResponse.msgItems.size() > 0) {
                                if (pageActionEntity.action == PageAction.TYPE_REFRESH) {
                                    adapter.setData((List<TypedItem>) (List) msgListResponse.msgItems);
                                    adapter.updateFooterState(3);
                                } else if (pageActionEntity.action == PageAction.TYPE_LOAD_MORE) {
                                    adapter.appendMessages((List<TypedItem>) (List) msgListResponse.msgItems);
                                    adapter.updateFooterState(3);
                                }
                            } else { //不是第一次进入 没数据
                                // An empty refresh leaves the adapter's items as they are and sets
                                // the empty state only when this type is on screen.
                                if (pageActionEntity.action == PageAction.TYPE_REFRESH) {
                                    if (pageActionEntity.index == currentType) {
                                        msgPage.setEmpty(15);
                                    }
                                } else if (pageActionEntity.action == PageAction.TYPE_LOAD_MORE) {
                                    adapter.updateFooterState(2);
                                }
                            }
                        } else if (pageActionEntity.action == PageAction.TYPE_LOAD_MORE) {
                            adapter.updateFooterState(2);
                        }
                    }
                    if(adapter != null){
                        // Stores the server's paging info for the next onBottomClick. This is
                        // skipped when the first response was empty, since no adapter exists then.
                        adapter.setPageEntity(msgListResponse.msgs.page);
                    }
                    // Both outcomes end the pull-to-refresh state; the empty case applies
                    // setEmpty(15) again afterwards.
                    emptyView.hideLoading();
                    if (empty) {
                        msgPage.finishRefresh(true);
                        msgPage.setEmpty(15);
                    } else {
                        msgPage.finishRefresh(true);
                    }
                } else {
                    //请求失败时候
                    if (pageActionEntity.action != PageAction.TYPE_LOAD_MORE) {
                        emptyView.hideLoading();
                        msgPage.stopRefresh(false, false);
                    } else {
                        if (adapter != null) {
                            adapter.updateFooterState(5);
                        }
                    }
                }
            }else if(result instanceof DeleteMessageResponse){
                DeleteMessageResponse deleteResponse = (DeleteMessageResponse)result;
                if(success){
                    // Message id and type come from the tag recorded when the swipe happened.
                    String msgId = pageActionEntity.text;
                    int index = pageActionEntity.index;
                    SysMsgAdapter adapter = adapters.get(index);
                    if(adapter != null){
                        adapter.removeById(msgId,true);
                        adapter.notifyDataSetChanged();
                    }
                }else{
                    // Falls back to a fixed text when the server sends no message.
                    showToast(!TextUtils.isEmpty(deleteResponse.message) ? deleteResponse.message:"删除失败~");
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Case 10 is the detail screen started by both click listeners; the redraw lets rows
        // reflect the status set when it was opened.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10: {
                    SysMsgAdapter adapter = adapters.get(currentType);
                    if(adapter != null){
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views; initViews also starts the
        // first load.
        setContentView(R.layout.activity_sysmsg_layout);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets RESULT_OK and finishes, then the event still passes on to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                setResult(Activity.RESULT_OK);
                finish();
            }
            break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
