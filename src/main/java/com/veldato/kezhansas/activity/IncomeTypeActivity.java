/*
 * Shows the income or expense category list, chosen by the int extra "key_public": 0 means income
 * and any other value means expense. onCreate reads the extra, then sets the header title, shows
 * the loading placeholder and starts one type-list request whose id is kept in requestIds.
 * onHttpResult drops results with any other id. On success it fills the adapter, or refreshes it
 * if one exists, and shows the list. On failure it turns the placeholder into a failed state with
 * a retry listener.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.adapter.FlowItemAdapter;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.http.HttpRequests;
import com.veldato.kezhansas.http.rsp.FlowListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry：IncomeTypeActivity
 * Description：收入/支出类型
 **/

public class IncomeTypeActivity extends BaseTaskActivity {

    private ListView listView;
    BlankEmptyView emptyView;
    FlowItemAdapter adapter;

    /**
     * Ids of requests started here; onHttpResult ignores results whose id is not in this list.
     */
    List<Integer> requestIds = new ArrayList<Integer>();

    /**
     * 0 selects income; any other value selects expense, both for the title and for the boolean
     * passed to reqFinTypeList.
     */
    int flowType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incometype_layout);

        // readIntent must run before initView, because initView reads flowType to pick the title
        // and the request.
        readIntent();
        initView();
    }

    private void readIntent() {
        Intent intent = getIntent();
        // A missing extra gives 0, so the screen falls back to income.
        flowType = intent.getIntExtra("key_public", 0);
    }

    void initView() {
        KeZhanHeader kezhanHeader = (KeZhanHeader) findViewById(R.id.header);
        kezhanHeader.setStyle(1);
        kezhanHeader.setIBtnListener(new IncomeTypeHeaderListener(this));
        String title = flowType == 0 ? getResources().getString(R.string.fin_income_type_title) : getResources().getString(R.string.fin_outcome_type_title);
        kezhanHeader.setTitle(title);

        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(itemClickListener);
        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);

        // The list stays hidden behind the loading placeholder until a result arrives.
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
        int taskId = 0;
        if (flowType == 0) {
            taskId = HttpRequests.getInstance().reqFinTypeList(true, getHttpCallback());
        } else {
            taskId = HttpRequests.getInstance().reqFinTypeList(false, getHttpCallback());
        }
        // Recording the id is what lets onHttpResult accept this request's result.
        requestIds.add(taskId);
    }

    /**
     * Field initializers run during construction, before onCreate, so this listener already exists
     * when initView attaches it.
     */
    private AdapterView.OnItemClickListener itemClickListener = new IncomeTypeItemClickListener(this);

    /**
     * Used only on failure: replaces the loading state with the failed state and attaches a retry
     * listener.
     */
    private void initEmptyView() {
        emptyView.showLoadFailed();
        emptyView.setBlankListener(new EmptyRetryListener(this));
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage ) {
        if (!requestIds.contains(requestId)) {
            return;
        }

        if (success) {
            // A successful result of any other type changes nothing, so the placeholder keeps
            // showing loading.
            if (result instanceof FlowListResponse) {
                listView.setVisibility(View.VISIBLE);
                emptyView.loadSuccess();
                FlowListResponse flowListRsp = (FlowListResponse) result;
                LogUtils.logDebug(TAG, "[onRsp] rsp:" + flowListRsp.list);
                // The adapter is created only once; later results replace its data through setData
                // instead of building a new adapter.
                if (adapter == null) {
                    adapter = new FlowItemAdapter(flowListRsp.list);
                    adapter.setFooterMode(11);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setData(flowListRsp.list);
                }
            }

        } else {
            // The list keeps the GONE visibility set in initView, so only the failed placeholder
            // is visible.
            initEmptyView();
        }
    }
}
