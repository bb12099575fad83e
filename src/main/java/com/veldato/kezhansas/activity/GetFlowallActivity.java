/*
 * Lists all capital-flow records under a summary header, fetched by reqFlowAll with the key_public
 * extra as its parameter. Each fetch (the first load, pull to refresh, and a RESULT_OK return from
 * AddFinActivity) shows a loading dialog and records its request id. onHttpResult handles only
 * those ids. It passes the entity to the header and its vList to a FlowAllAdapter created on the
 * first success, then reports the refresh outcome to the page.
 */
package com.veldato.kezhansas.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.adapter.FlowAllAdapter;
import com.veldato.kezhansas.component.FlowAllHeaderView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entity.PCapitalFlowAllEntity;
import com.veldato.kezhansas.http.HttpRequests;
import com.veldato.kezhansas.http.rsp.RspFlowAll;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.listener.IRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取全部财务流水统计
 */

public class GetFlowallActivity extends BaseTaskActivity {

    private MsgPage msgPage;
    private FlowAllHeaderView headerView;
    private FlowAllAdapter adapter;
    /**
     * Holds the activity so the header's anonymous listener can build its Intent without a
     * qualified this.
     */
    private Context context = this;

    List<Integer> pendingRequestIds = new ArrayList<>();
    public PCapitalFlowAllEntity flowAllInfo;
    String keyParam;
    /**
     * The same code is checked in onActivityResult, so only results from the add screen trigger a
     * reload.
     */
    private final int REQUEST_CODE = 256;

    private void initView() {
        KeZhanHeader keZhanHeader = (KeZhanHeader) findViewById(R.id.header);
        keZhanHeader.setStyle(6);
        keZhanHeader.setIBtnListener(new KeZhanHeader.IButtonClickListener() {
            @Override
            public void onClick(int type) {
                if (type == KeZhanHeader.B_LEFT) {
                    finish();
                }
                if(type==KeZhanHeader.B_RIGHT){
                    Intent intent = new Intent(context,AddFinActivity.class);
                    startActivityForResult(intent,REQUEST_CODE);
                }
            }
        });
        keZhanHeader.setTitle("全部财务统计");
        keZhanHeader.setRightImage(R.drawable.caiwu_ji_add);

        msgPage = (MsgPage) findViewById(R.id.msgpage);
        headerView = new FlowAllHeaderView(this);
        msgPage.addHeaderView(headerView);
        msgPage.setRefreshListener(refreshListener);
        msgPage.setListAdapter(null);

        // 显示请求中
        showLoadingDialog(getResources().getString(R.string.common_sending));
        // readIntent runs before initView in onCreate, so keyParam is already set here; a missing
        // extra sends null.
        int requestId = HttpRequests.getInstance().reqFlowAll(keyParam, getHttpCallback());
        pendingRequestIds.add(requestId);
    }

    private void readIntent(){
        Intent intent = getIntent();
        keyParam = intent.getStringExtra("key_public");
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        if (pendingRequestIds.contains(requestId)) {
            hideLoadingDialog();
            if (success) {
                LogUtils.logDebug(TAG,"[onRsp] rsp succ...");
                if(result instanceof RspFlowAll){
                    RspFlowAll rsp = (RspFlowAll) result;
                    flowAllInfo = rsp.data;
                    // The header receives the whole entity, while the list shows only its vList.
                    headerView.setFlowInfo(rsp.data);
                    if(adapter==null){
                        adapter = new FlowAllAdapter(rsp.data.vList);
                        adapter.setFooterMode(11);
                        msgPage.setListAdapter(adapter);
                    }else{
                        adapter.setData(rsp.data.vList);
                    }
                    // Refresh completion is reported with the outcome: true here, false in the
                    // failure branch.
                    msgPage.onRefreshComplete(true);
                    LogUtils.logInfo("trace","mRspAll:"+rsp.data.list.size());
                }
            } else {
                msgPage.onRefreshComplete(false);
                showToast("请求失败");
            }
        }
    }

    private IRefreshListener refreshListener = new IRefreshListener() {
        @Override
        public void onPullToRefresh(int pageType) {
            showLoadingDialog(getResources().getString(R.string.common_sending));
            int requestId = HttpRequests.getInstance().reqFlowAll(keyParam, getHttpCallback());
            pendingRequestIds.add(requestId);
        }

        @Override
        public void onLoadMore(int pageType) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flowall_layout);
        readIntent();
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // AddFinActivity returns RESULT_OK only after a successful save, so leaving it without
        // saving causes no reload.
        if(resultCode==RESULT_OK&&requestCode==REQUEST_CODE){
            showLoadingDialog(getResources().getString(R.string.common_sending));
            int requestId = HttpRequests.getInstance().reqFlowAll(keyParam, getHttpCallback());
            pendingRequestIds.add(requestId);
        }
    }
}
