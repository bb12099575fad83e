/*
 * Shows finance totals for one period, chosen by the key_public extra: 1 for year, 2 for month, 3
 * for week, with 1 as the default. onCreate reads the intent first because periodType decides the
 * layout; only the week layout uses a swipe list whose row menu sends a delete request. Each fetch
 * (the first load, a header page change, a pull to refresh) shows a loading dialog, calls
 * reqFinCnt and stores the request id. onHttpResult handles only stored ids: it fills the header's
 * items and income and expense totals, and puts the rows into a FinCntAdapter or
 * FinCntSwipeAdapter created on the first response.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.UserSessionController;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.adapter.FinCntAdapter;
import com.veldato.kezhansas.adapter.FinCntSwipeAdapter;
import com.veldato.kezhansas.component.FinCntHeaderView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entity.PFinItemEntity;
import com.veldato.kezhansas.entity.PTopItemEntity;
import com.veldato.kezhansas.http.HttpRequests;
import com.veldato.kezhansas.http.rsp.RspDelete;
import com.veldato.kezhansas.http.rsp.RspFinCnt;
import com.veldato.kezhansas.listener.PagerListener;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.listener.IRefreshListener;
import com.veldato.kezhansas.msglist.swipe.SwipeMenuListView;
import com.veldato.kezhansas.util.FinUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 财务统计界面
 */

public class FinanceCntActivity extends BaseTaskActivity {

    //根据其值显示应该显示什么界面
    //1 财务年统计
    //2 财务月统计
    //3 财务周统计
    int periodType;
    String userId;
    private String timeParam;

    MsgPage msgPage;
    FinCntHeaderView headerView;
    FinCntAdapter cntAdapter;
    FinCntSwipeAdapter swipeAdapter;

    private final int requestCode = 256;

    /**
     * Ids of every fetch and delete this screen has sent; responses with any other id are ignored.
     */
    List<Integer> pendingRequestIds = new ArrayList<>();

    /**
     * Set only by year and month responses; week responses do not update it.
     */
    private RspFinCnt lastResponse ;

    private void readIntent(){
        Intent intent = getIntent();
        // A missing extra gives 1, the yearly view.
        periodType = intent.getIntExtra("key_public", 1);
        UserSessionController userManager = UserSessionController.getInstance();
        userId = userManager.getId();
        // Can be null; FinanceMainActivity, for example, sends no key_time. It is passed unchanged
        // to the first load and to pull-to-refresh.
        timeParam = intent.getStringExtra("key_time");
    }

    private void initView() {
        KeZhanHeader keZhanHeader = (KeZhanHeader) findViewById(R.id.header);
        keZhanHeader.setStyle(1);
        String title = "";
        // Any periodType other than 1, 2 or 3 leaves the title empty.
        switch (periodType) {
            case 1:{
                title = getResources().getString(R.string.fincnt_title_year);
            }
            break;
            case 2:{
                title = getResources().getString(R.string.fincnt_title_month);
            }
            break;
            case 3:{
                title = getResources().getString(R.string.fincnt_title_week);
            }
            break;
        }
        keZhanHeader.setTitle(title);

        keZhanHeader.setIBtnListener(new KeZhanHeader.IButtonClickListener() {
            @Override
            public void onClick(int type) {
                if (type == KeZhanHeader.B_LEFT) {
                    finish();
                }
            }
        });

        msgPage = (MsgPage) findViewById(R.id.msgpage);
        headerView = new FinCntHeaderView(this);
        headerView.setIPagerListener(pagerListener);
        msgPage.addHeaderView(headerView);
        // Only the week view turns on swipe rows with a menu. The other views start with no
        // adapter until the first response creates one.
        if(periodType==3){
            msgPage.setSwipeMode();
            msgPage.setOnMenuItemClickListener(menuItemClickListener);
        }else{
            msgPage.setListAdapter(null);
        }
        msgPage.setOnItemClickListener(itemClickListener);
        msgPage.setRefreshListener(refreshListener);

        // 显示请求中
        showLoadingDialog(getResources().getString(R.string.common_sending));
        // The page argument is 0 in every fetch on this screen; onLoadMore does nothing, so no
        // later page is requested.
        int requestId = HttpRequests.getInstance().reqFinCnt(userId, periodType, 0, timeParam, getHttpCallback());
        pendingRequestIds.add(requestId);
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        if (pendingRequestIds.contains(requestId)) {
            hideLoadingDialog();
            if (success) {
                // Year and month share one branch. Week has its own branch because it can also
                // receive delete responses.
                switch (periodType){
                    case 1:
                    case 2:{
                        RspFinCnt rsp = (RspFinCnt) result;
                        lastResponse = rsp;
                        if (LogUtils.isDebugEnabled()) {
                            LogUtils.logDebug(TAG, "[onRsp] rsp:" + rsp);
                        }
                        if(rsp.data!=null) {
                            List<PTopItemEntity> list = FinUtils.getTopItems(rsp.data.toplist);
                            if (headerView.getInfo() == null) {
                                // The first response selects the middle item, so 12 items give
                                // index 6 and 5 items give index 2. Later responses keep the
                                // header's items and update only the totals.
                                int cintId = list.size() / 2;
                                headerView.setYInfo(list, rsp.data.in, rsp.data.out, cintId);
                            } else {
                                headerView.setInOut(rsp.data.in, rsp.data.out);
                            }
                            if (cntAdapter != null) {
                                if (rsp.data.list != null) {
                                    // Footer mode 11 is used when rows exist and 12 when the list
                                    // is empty; a null list leaves an existing adapter's mode
                                    // unchanged.
                                    if (rsp.data.list.size() > 0) {
                                        cntAdapter.setFooterMode(11);
                                    } else {
                                        cntAdapter.setFooterMode(12);
                                    }
                                }
                                cntAdapter.setData(rsp.data.list);
                            } else {
                                cntAdapter = new FinCntAdapter(rsp.data.list);
                                if (rsp.data != null && rsp.data.list != null) {
                                    if (rsp.data.list.size() > 0) {
                                        cntAdapter.setFooterMode(11);
                                    } else {
                                        cntAdapter.setFooterMode(12);
                                    }
                                } else {
                                    // A new adapter whose list is null gets mode 11, the same as a
                                    // non-empty list.
                                    cntAdapter.setFooterMode(11);
                                }
                                msgPage.setListAdapter(cntAdapter);
                            }
                        }
                    }
                    break;
                    case 3:{
                        // A delete reply only shows a toast. The rows change only when a later
                        // fetch returns.
                        if(result instanceof RspDelete){
                            RspDelete deleteRsp = (RspDelete)result;
                            showToast("删除成功");
                        }else{
                            RspFinCnt rsp = (RspFinCnt) result;
                            if(rsp!=null && rsp.data!=null){
                                List<PTopItemEntity> list = FinUtils.getTopItems(rsp.data.toplist);
                                if (headerView.getInfo() == null) {
                                    int cintId = list.size() / 2;
                                    headerView.setYInfo(list, rsp.data.in, rsp.data.out, cintId);
                                } else {
                                    headerView.setInOut(rsp.data.in, rsp.data.out);
                                }
                                if(swipeAdapter==null){
                                    swipeAdapter = new FinCntSwipeAdapter(rsp.data.list);
                                    if (rsp.data.list != null) {
                                        if (rsp.data.list.size() > 0) {
                                            swipeAdapter.setFooterMode(11);
                                        } else {
                                            swipeAdapter.setFooterMode(12);
                                        }
                                    }
                                    msgPage.setListAdapter(swipeAdapter);
                                }else{
                                    if (rsp.data.list != null) {
                                        if (rsp.data.list.size() > 0) {
                                            swipeAdapter.setFooterMode(11);
                                        } else {
                                            swipeAdapter.setFooterMode(12);
                                        }
                                    }
                                    swipeAdapter.setData(rsp.data.list);
                                }
                            }
                        }
                    }
                    break;
                }
            } else {
                String msg = "加载失败";
                // The result's type tells a failed delete apart from a failed load, so the toast
                // names the right action.
                if(result instanceof RspDelete){
                    msg = "删除失败";
                }
                showToast(msg);
            }
        }
    }

    /**
     * 数据list点击回调
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    private SwipeMenuListView.OnMenuItemClickListener menuItemClickListener = new SwipeMenuListView.OnMenuItemClickListener(){

        @Override
        public void wxItemMenuClick(int action, int position) {
            // The row is read from the swipe adapter at the menu's position, and its id is sent
            // for deletion. The action argument is not checked, so any menu item sends this
            // request.
            int requestId = HttpRequests.getInstance().reqDeleteFin(userId,((PFinItemEntity) swipeAdapter.getItem(position)).id,getHttpCallback());
            pendingRequestIds.add(requestId);
        }
    };

    private PagerListener pagerListener = new PagerListener() {
        @Override
        public void onPagerType(boolean isLeft) {
            // The request uses the time the header now reports; the isLeft flag is not read here.
            String time = headerView.getTime();
            // 显示请求中
            showLoadingDialog(getResources().getString(R.string.common_sending));
            int requestId = HttpRequests.getInstance().reqFinCnt(userId, periodType, 0, time, getHttpCallback());
            pendingRequestIds.add(requestId);
        }
    };

    private IRefreshListener refreshListener = new IRefreshListener() {
        @Override
        public void onPullToRefresh(int pageType) {
            // 显示请求中
            showLoadingDialog(getResources().getString(R.string.common_sending));
            // Refresh requests the period given by the intent's key_time, not the time currently
            // shown in the header.
            int requestId = HttpRequests.getInstance().reqFinCnt(userId, periodType, 0, timeParam, getHttpCallback());
            pendingRequestIds.add(requestId);
        }

        @Override
        public void onLoadMore(int pageType) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntent();
        // readIntent must run first because periodType picks the layout, and initView then finds
        // the same view ids in either layout.
        if(periodType==3){
            setContentView(R.layout.activity_financecnt_swipe_layout);
        }else{
            setContentView(R.layout.activity_financecnt_layout);
        }

        initView();
    }
}
