/*
 * Lets the user pick one business entry from a server list and returns it to the caller. onCreate
 * builds the views, with pull-down disabled and the empty view spinning, then sends the list
 * request and tracks its id. onHttpResult fills a KZBizAdapter when the reply holds at least one
 * entry. An empty list or a failed reply goes to showErrorTips, whose tap resends the request. A
 * row tap returns that entry under key_public with RESULT_OK; the header's back button returns
 * RESULT_CANCELED.
 */
package com.veldato.kezhansas.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.adapter.KZBizAdapter;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entityv2.PKZBizEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.KzBizListResponse;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.msglist.MsgPage;

import java.util.ArrayList;
import java.util.List;

public class KzBizActivity extends BaseTaskActivity{

    private MsgPage msgPage;
    private BlankEmptyView emptyView;

    private KZBizAdapter adapter;

    /**
     * Ids of the first load and each retry. Replies with any other id are ignored, and ids are
     * never removed.
     */
    private List<Integer> loadRequestIds = new ArrayList<Integer>();


    private void initViews() {
        KeZhanHeader header = (KeZhanHeader) findViewById(R.id.header);
        header.setMode(1);
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                // An explicit cancel tells the caller that nothing was chosen.
                KzBizActivity.this.setResult(Activity.RESULT_CANCELED);
                KzBizActivity.this.finish();
            }
        });
        header.setTitle("选择商务");

        msgPage = (MsgPage) findViewById(R.id.msgpage);
        // With pull-down off, the only way to reload is the error view's retry tap.
        msgPage.setEnablePullDown(false);
        msgPage.setOnItemClickListener(itemClickListener);

        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);
        msgPage.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
    }


    /**
     * Shared by the empty-list and failure cases. It shows the given text in the error state and
     * makes a tap resend the list request, tracking the new id.
     */
    private void showErrorTips(String tips){
        emptyView.showErrorState();
        emptyView.setErrorTips(tips);
        emptyView.setBlankListener(new BlankEmptyView.BlankListener() {
            @Override
            public void onBlankClick() {
                emptyView.showLoading();
                int requestId = RequestSender.getInstance().requestBusinessList(KzBizActivity.this.getHttpCallback());
                loadRequestIds.add(requestId);
            }
        });
    }

    /********************************
     ********************************
     * 事件
     ********************************
     *******************************/
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(adapter != null){
                PKZBizEntity bizEntity = (PKZBizEntity) adapter.getItem(position);
                if(bizEntity != null){
                    Intent intent = new Intent();
                    // The chosen entity goes back under key_public, and the screen finishes at
                    // once.
                    intent.putExtra("key_public", bizEntity);
                    KzBizActivity.this.setResult(Activity.RESULT_OK, intent);
                    KzBizActivity.this.finish();
                }
            }
        }
    };

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // Both the id and the reply type must match. Any other result leaves the empty view as it
        // was.
        if(loadRequestIds.contains(requestId) && result instanceof KzBizListResponse) {
            KzBizListResponse response = (KzBizListResponse) result;

            if (success) {
                if (response.bizList != null && response.bizList.size() > 0) {
                    // The adapter is created and attached once; later successful loads only
                    // replace its data.
                    if (adapter == null) {
                        adapter = new KZBizAdapter(response.bizList);
                        adapter.setFooterMode(11);
                        msgPage.setListAdapter(adapter);
                    } else {
                        adapter.setData(response.bizList);
                    }

                    // The list is revealed and the spinner stopped only when at least one entry
                    // arrived.
                    msgPage.setVisibility(View.VISIBLE);
                    emptyView.stopLoading();
                }else{
                    // A successful but empty reply is shown as an error with a retry tap.
                    showErrorTips("没有发现任何数据~");
                }
            } else {
                // The server's message is shown when present. For example, a failed reply with an
                // empty message shows "返回失败~" instead.
                String message = TextUtils.isEmpty(response.message)? "返回失败~": response.message;
                showErrorTips(message);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_list_layout);
        initViews();

        int requestId = RequestSender.getInstance().requestBusinessList(getHttpCallback());
        loadRequestIds.add(requestId);
    }
}
