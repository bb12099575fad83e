/*
 * Shows the finance summary: a header with totals and a list of week, month and year rows, built
 * from a reqFinSummary response. The empty view shows a loading state and the list stays hidden
 * until a response with data arrives. A failed response switches the empty view to an error state,
 * and tapping it submits the load again on a thread pool. Tapping a row opens FinanceCntActivity
 * for that period, the header's buttons open the add, all-flow and last-flow screens, and every
 * resume after the first fetches the summary again. The right text toggles hidden amounts through
 * a message that handleMsg processes.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldato.common.thread.ThreadPoolManager;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.adapter.FinanceMainAdapter;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.FinanceHeader;
import com.veldato.kezhansas.entity.PFinDateItemEntity;
import com.veldato.kezhansas.entity.PFinSumaryEntity;
import com.veldato.kezhansas.http.HttpRequests;
import com.veldato.kezhansas.http.rsp.RspFinSummary;
import com.veldato.kezhansas.listener.FinanceHeaderListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 财务界面
 */

public class FinanceMainActivity extends BaseTaskActivity implements View.OnClickListener {

    /**
     * The Message.what value the toggle task posts and handleMsg matches.
     */
    private static final int MSG_TOGGLE_AMOUNT = 256;
    private static final int MSG_RELOAD = 257;

    private ListView listView;
    BlankEmptyView emptyView;
    private ImageView backButton;
    private TextView rightText;

    FinanceMainAdapter adapter;
    /**
     * 头布局管理
     */
    private FinanceHeader headerView;

    /**
     * Synchronized because loadTask adds ids from a pool thread, while onCreate, onResume and
     * onHttpResult also add or check ids.
     */
    List<Integer> pendingRequestIds = Collections.synchronizedList(new ArrayList<Integer>());

    RspFinSummary summaryResponse;

    /**
     * Lets onResume skip the resume that directly follows onCreate, which has already started a
     * load.
     */
    private boolean firstResume = true;

    private Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            int requestId = HttpRequests.getInstance().reqFinSummary(getHttpCallback());
            pendingRequestIds.add(requestId);
        }
    };

    private Runnable toggleTask = new Runnable() {
        @Override
        public void run() {
            // Only posts the message: handleMsg reads the header's state on the main thread and
            // flips it, so two quick toggles are both applied.
            Message message = new Message();
            message.what = MSG_TOGGLE_AMOUNT;

            sendMsg(message);
        }
    };

    private FinanceHeaderListener headerListener = new FinanceHeaderListener() {
        @Override
        public void onAddClick() {
            startActivity(new Intent(FinanceMainActivity.this, AddFinActivity.class));
        }

        @Override
        public void onFirstItemClick() {
            startActivity(new Intent(FinanceMainActivity.this, GetFlowallActivity.class));
        }

        @Override
        public void onLastItemClick() {
            // 最后一笔流水进入更新
            Intent intent = new Intent(FinanceMainActivity.this, UpdateFlowActivity.class);
            // summaryResponse is set only by a successful summary response, so this depends on one
            // having arrived before the last-flow item is tapped.
            intent.putExtra("key_public", summaryResponse.data.last);
            startActivity(intent);
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clicked positions include header views, so their count is subtracted. With one
            // header, list position 1 is adapter row 0; a tap on the header gives -1 and is
            // ignored.
            position -= listView.getHeaderViewsCount();
            if (position < 0) {
                return;
            }
            PFinDateItemEntity entity = (PFinDateItemEntity) adapter.getItem(position);
            // vType 1:年 2:月 3:周
            Intent intent = new Intent(FinanceMainActivity.this, FinanceCntActivity.class);
            // vType is set in buildDateItems, and FinanceCntActivity reads it as its periodType.
            intent.putExtra("key_public", entity.vType);
            startActivityForResult(intent,0);
        }
    };


    private ArrayList<PFinDateItemEntity> buildDateItems(PFinSumaryEntity summaryEntity) {
        // Rows are added in the order week, month, year, and null ones are skipped. Each row is
        // tagged in place on the response entity with vType 3, 2 or 1; for example, a summary with
        // only month and year gives two rows, month then year.
        ArrayList<PFinDateItemEntity> lists = new ArrayList<>();
        if (summaryEntity.week != null) {
            summaryEntity.week.vType = 3;
            lists.add(summaryEntity.week);
        }
        if (summaryEntity.month != null) {
            summaryEntity.month.vType = 2;
            lists.add(summaryEntity.month);
        }
        if (summaryEntity.year != null) {
            summaryEntity.year.vType = 1;
            lists.add(summaryEntity.year);
        }
        return lists;
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.listview);
        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);
        backButton = (ImageView) findViewById(R.id.img_left);
        backButton.setOnClickListener(this);
        rightText = (TextView) findViewById(R.id.txt_right);
        rightText.setOnClickListener(this);

        headerView = new FinanceHeader(this);
        listView.addHeaderView(headerView); //第一个添加的会显示在顶部
        adapter = new FinanceMainAdapter(null);
        // The adapter starts without data so the list already has an adapter before the first
        // response.
        adapter.setFooterMode(11);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        headerView.setIFinHeaderListener(headerListener);

        // 刚开始隐藏listView
        emptyView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    private void initEmptyView() {
        // Each failure sets a new listener; a tap submits loadTask, whose result returns through
        // onHttpResult like the first load.
        emptyView.showError();
        emptyView.setBlankListener(new BlankEmptyView.IBlankClickListener() {
            @Override
            public void onClick() {
                // 重新加载数据
                ThreadPoolManager.getInstance().submit(loadTask);
            }
        });
    }

    @Override
    protected void handleMsg(Message msg) {
        super.handleMsg(msg);
        switch (msg.what) {
            case MSG_TOGGLE_AMOUNT: {
                boolean isHideInfo = !headerView.getIsHideInfo();
                headerView.setIsHideInfo(isHideInfo);

                // The label names what the next tap does: hidden amounts show 显示金额 and visible
                // amounts show 隐藏金额.
                String rightTxt = isHideInfo ? "显示金额" : "隐藏金额";
                rightText.setText(rightTxt);
                break;
            }
        }
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        if (pendingRequestIds.contains(requestId)) {
            // Only summary results are handled. A success with null data leaves the loading view
            // in place and the list hidden.
            if (result instanceof RspFinSummary) {
                if (success) {
                    RspFinSummary rsp = (RspFinSummary) result;
                    summaryResponse = rsp;
                    if (LogUtils.isDebugEnabled()) {
                        LogUtils.logDebug(TAG, "[onRsp] rsp:" + rsp.data);
                    }

                    if (rsp.data != null) {
                        // 重置加载界面
                        emptyView.hide();
                        listView.setVisibility(View.VISIBLE);

                        headerView.setInfo(rsp.data);
                        ArrayList<PFinDateItemEntity> lists = buildDateItems(rsp.data);
                        // initView always creates the adapter, so setData is the path normally
                        // taken.
                        if (adapter != null) {
                            adapter.setData(lists);
                        } else {
                            adapter = new FinanceMainAdapter(lists);
                            adapter.setFooterMode(11);
                            listView.setAdapter(adapter);
                        }
                    }

                } else {
                    // 如果失败了就显示为空的界面
                    initEmptyView();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == rightText) {
            // The toggle goes through the thread pool, and the task only posts MSG_TOGGLE_AMOUNT
            // back to handleMsg.
            ThreadPoolManager.getInstance().submit(toggleTask);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financemain_layout);

        initView();
        // 显示加载中
        emptyView.showLoading();
        // Both this request and the one from loadTask record their ids, so either response can
        // fill the screen.
        int requestId = HttpRequests.getInstance().reqFinSummary(getHttpCallback());
        pendingRequestIds.add(requestId);
        ThreadPoolManager.getInstance().submit(loadTask);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Returning from any screen opened here, such as the add screen, fetches the summary again
        // so new records appear.
        if(!firstResume){
            int requestId = HttpRequests.getInstance().reqFinSummary(getHttpCallback());
            pendingRequestIds.add(requestId);
        }
        firstResume = false;
    }
}
