/*
 * Shows either the list of head banks or the branches of one bank for a query ID, depending on an
 * intent type. readIntent runs first, then initViews sends the first request with a loading view
 * showing. onHttpResult shows the list or an empty view whose retry sends the request again.
 * Tapping a row returns that bank or branch under key_public with RESULT_OK and finishes.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.BankBranchAdapter;
import com.veldato.kezhansas.adapter.BankAdapter;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entity.PBankBranchEntity;
import com.veldato.kezhansas.entity.PBankEntity;
import com.veldato.kezhansas.http.RequestManager;
import com.veldato.kezhansas.http.category.BankBranchListHandler;
import com.veldato.kezhansas.http.category.BankListHandler;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.msglist.MsgPage;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择开户行
 */
public class BankListActivity extends BaseTaskActivity {

    private BlankEmptyView emptyView;
    private MsgPage msgPage;
    private BankAdapter bankAdapter;                //总行列表
    private BankBranchAdapter branchAdapter;        //开户行列表

    private int listType;                           //1-总行列表,2-开户行列表
    /**
     * Sent with the bank code in branch queries.
     */
    private String queryId;
    private PBankEntity bankEntity;                 //开户行列表时需要

    /**
     * IDs of requests sent here. onHttpResult ignores all others.
     */
    private List<Integer> requestIds = new ArrayList<>();
    private final int REQ_BANK_LIST = 0x100;

    private void readIntent() {
        Intent intent = getIntent();

        //列表类型
        //1-总行列表,2-开户行列表
        this.listType = intent.getIntExtra("key_public", 1);

        //选中实体
        PBankEntity selectBankEntity = (PBankEntity) intent.getSerializableExtra("key_data");
        // Needed only for branch lists, where its bank code and ID are read.
        this.bankEntity = selectBankEntity;

        //查询ID
        this.queryId = intent.getStringExtra("key_id");
    }

    /**
     * After reset, true keeps the view's default tip and false sets the no-results tip. An empty
     * bank list, a missing branch list and a failed request pass true. An empty branch list passes
     * false.
     */
    private void showEmpty(boolean bank) {
        emptyView.reset();

        if (!bank) {//无数据
            emptyView.setErrorTips("没有查到相关信息");
        }

        emptyView.setBlankListener(new BlankEmptyView.BlankListener() {
            @Override
            public void onRetry() {
                emptyView.showLoading();

                // For a branch list with a null bank, no request is sent and 0 is added to
                // requestIds.
                int reqId = 0;
                if (listType == 1) {
                    reqId = RequestManager.getInstance().getBankList(getHttpCallback());
                } else if (null != bankEntity) {
                    // Retry uses bankId, while the first request in initViews uses bankcode.
                    String bankId = bankEntity.bankId;
                    reqId = RequestManager.getInstance().getBankBranch(queryId, bankId, getHttpCallback());
                }
                requestIds.add(reqId);
            }
        });
    }

    private void initViews() {
        KeZhanHeader header = (KeZhanHeader) findViewById(R.id.header);
        header.setMode(1);
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        String title = listType == 1 ? getResources().getString(R.string.bank_title) :
                getResources().getString(R.string.bank_branch_title);
        header.setTitle(title);

        msgPage = (MsgPage) findViewById(R.id.msgpage);
        msgPage.setEnablePullDown(false);
        msgPage.setListViewScrollBar(true);
        msgPage.setOnItemClickListener(itemClickListener);

        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);
        // The list stays hidden and the loading view shows until the first result arrives.
        msgPage.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();

        int reqId;
        if (listType == 1) {
            reqId = RequestManager.getInstance().getBankList(getHttpCallback());
        } else {
            // In branch mode a bank must have been passed, since its bankcode is read here.
            String bankId = bankEntity.bankcode;
            reqId = RequestManager.getInstance().getBankBranch(queryId, bankId, getHttpCallback());
        }
        requestIds.add(reqId);

    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // Results for requests not sent from this screen are ignored.
        if (!requestIds.contains(requestId)) {
            return;
        }

        if (success) {

            if (result instanceof BankListHandler) {//1.总行列表

                if (LogUtils.isInfoEnabled()) {
                    LogUtils.logInfo(TAG, "[onRsp]...");
                }

                BankListHandler listRsp = (BankListHandler) result;

                if (listRsp.bankList != null && listRsp.bankList.size() > 0) {

                    msgPage.setVisibility(View.VISIBLE);
                    emptyView.hide();

                    // The adapter is created once and given later results through setData, for
                    // example after a retry.
                    if (bankAdapter == null) {
                        bankAdapter = new BankAdapter(listRsp.bankList);

                        bankAdapter.setFooterMode(11);
                        msgPage.setListAdapter(bankAdapter);
                    } else {
                        bankAdapter.setData(listRsp.bankList);
                    }
                } else {
                    showEmpty(true);
                }

            } else if (result instanceof BankBranchListHandler) {//2.开户行列表

                BankBranchListHandler stationListRsp = (BankBranchListHandler) result;

                // A null branch list shows the default tip, while an empty list shows the
                // no-results tip.
                if (stationListRsp != null && stationListRsp.bankBranchList != null) {

                    if (stationListRsp.bankBranchList.size() > 0) {

                        msgPage.setVisibility(View.VISIBLE);
                        emptyView.hide();

                        if (branchAdapter == null) {
                            branchAdapter = new BankBranchAdapter(stationListRsp.bankBranchList);

                            branchAdapter.setFooterMode(11);
                            msgPage.setListAdapter(branchAdapter);
                        } else {
                            branchAdapter.setData(stationListRsp.bankBranchList);
                        }
                    } else {
                        showEmpty(false);
                    }

                } else {
                    showEmpty(true);
                }
            }

        } else {
            // Any failure shows the empty view with its retry listener.
            showEmpty(true);
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Both list types return their row under the same key, so the caller must know which
            // type it asked for.
            if (BankListActivity.this.listType == 1) {
                PBankEntity bankEntity = (PBankEntity) bankAdapter.getItem(position);

                Intent data = new Intent();
                data.putExtra("key_public", bankEntity);
                setResult(RESULT_OK, data);
                finish();
            } else if (BankListActivity.this.listType == 2) {
                PBankBranchEntity pBranchEntity = (PBankBranchEntity) branchAdapter.getItem(position);

                Intent data = new Intent();
                data.putExtra("key_public", pBranchEntity);
                setResult(RESULT_OK, data);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankbranch_layout);

        // initViews reads listType, bankEntity and queryId, so readIntent must run first.
        readIntent();

        initViews();
    }
}
