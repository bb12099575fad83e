/*
 * Shows a follow-record list for one record key, and a blank view whenever there is nothing to
 * show. setInfo stores the key and sends the list request. Pull-to-refresh and a tap on the blank
 * view send the same request again. Each request id goes into pageActions, so the shared callback
 * handles only responses this view started. A non-empty result reveals the list and fills the
 * adapter, while an empty or failed result puts the blank view back in its error state.
 */
package com.veldato.kezhansas.component;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.FollowRecordAdapter;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.callback.ResultCallback;
import com.veldato.kezhansas.http.response.FollowRecordListResponse;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.PageAction;
import com.veldato.kezhansas.msglist.listener.ListActionListener;

import java.util.HashMap;
import java.util.Map;

public class ItemViewFollowRecord extends RelativeLayout {

    private String recordKey;

    private MsgPage msgPage;
    private FollowRecordAdapter adapter;
    private BlankEmptyView emptyView;
    private Context context;

    /**
     * Maps each request id this view sent to its page action; every entry added here is
     * TYPE_REFRESH, so the map acts as a set of accepted ids.
     */
    private Map<Integer, PageAction> pageActions = new HashMap<Integer, PageAction>();

    public ItemViewFollowRecord(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.itemview_stu_layout, this, true);
        this.msgPage = (MsgPage) this.findViewById(R.id.msgpage);
        this.emptyView = (BlankEmptyView) this.findViewById(R.id.emptyview);
        this.msgPage.setRefreshListener(this.refreshListener);

        // Until a first result arrives, the list is hidden and the blank view is in its error
        // state.
        this.emptyView.setVisibility(View.VISIBLE);
        this.msgPage.setVisibility(View.GONE);
        this.emptyView.showErrorView();
    }

    /**
     * The key is kept so pull-to-refresh and the retry tap can repeat the request for the same
     * record.
     */
    public void setInfo(String recordKey) {
        this.recordKey = recordKey;
        int reqId = RequestSender.getInstance().requestStudentFollowList(recordKey, requestCallback);
        pageActions.put(reqId, PageAction.TYPE_REFRESH);

    }

    /**
     * isShowTip is true only for a successful but empty result, which adds the "no result" tip; a
     * failed request shows the error view without it. The listener shows loading and re-sends the
     * request, so each tap on the blank view is one retry.
     */
    private void showEmpty(boolean isShowTip) {
        this.emptyView.showErrorView();
        if (isShowTip) {
            this.emptyView.setErrorTips("查询不到结果~");
        }
        this.emptyView.setBlankListener(new BlankEmptyView.BlankListener() {
            @Override
            public void onBlankClick() {
                emptyView.showLoading();
                int reqId = RequestSender.getInstance().requestStudentFollowList(recordKey, requestCallback);
                pageActions.put(reqId, PageAction.TYPE_REFRESH);
            }
        });
    }


    private ListActionListener refreshListener = new ListActionListener() {
        @Override
        public void bindRefreshView(NLPullRefreshView refreshView) {
            int reqId = RequestSender.getInstance().requestStudentFollowList(recordKey, requestCallback);
            pageActions.put(reqId, PageAction.TYPE_REFRESH);
        }
    };


    private ResultCallback<Object> requestCallback = new ResultCallback<Object>() {
        @Override
        public void onResult(Object result, boolean success, int resultCode, int requestId, int stage) {
            // The cast throws ClassCastException if this view was built with a Context that is not
            // an Activity.
            Activity activity = (Activity) context;
            if (!pageActions.containsKey(requestId)) {
                return;
            }
            // Results arriving after the Activity began finishing are dropped, so no view updates
            // run on a closing screen.
            if (activity.isFinishing()) {
                return;
            }
            if (success) {
                if (result instanceof FollowRecordListResponse) {
                    FollowRecordListResponse recordListResponse = (FollowRecordListResponse) result;
                    // A result counts as non-empty only when its follow list exists and has at
                    // least one record.
                    if (recordListResponse != null && recordListResponse.followList != null && recordListResponse.followList.size() > 0) {
                        msgPage.setVisibility(View.VISIBLE);
                        emptyView.dismiss();
                        // The first non-empty result creates the adapter and attaches it to the
                        // page, and later ones replace its data. For example, a refresh that
                        // returns 3 records after an earlier 5 leaves 3 in the list.
                        if (adapter == null) {
                            adapter = new FollowRecordAdapter(recordListResponse.followList);
                            adapter.setFooterMode(11);
                            msgPage.setListAdapter(adapter);
                        } else {
                            adapter.setData(recordListResponse.followList);
                        }
                        msgPage.onLoadComplete(true);
                    } else {
                        // A successful result with a null or empty list ends loading and shows the
                        // blank view with the tip. Results of other types on success are ignored
                        // entirely.
                        msgPage.onLoadComplete(false, false);
                        showEmpty(true);
                    }
                }
            } else {
                // A failed request ends loading and shows the error view without the tip, so the
                // user can tap to retry.
                msgPage.onLoadComplete(false);
                showEmpty(false);
            }
        }
    };


}
