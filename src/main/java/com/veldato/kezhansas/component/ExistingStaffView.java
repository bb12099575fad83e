/*
 * Shows a pull-to-refresh list of existing staff, fetched from RequestSender 20 rows at a time,
 * with a blank view that shows loading or an error until data arrives. Every request id is
 * recorded in pendingActions as either a refresh or a load-more. The shared httpCallback looks the
 * id up to decide whether to replace the adapter's rows, append to them, or build the adapter on
 * the first success. Nothing is fetched until setInfoType, refresh or a pull calls loadStaff. Each
 * success also passes the response's newNums and havedNums to the tab listener.
 */
package com.veldato.kezhansas.component;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.ExistStaffAdapter;
import com.veldato.kezhansas.entityv2.PPageEntity;
import com.veldato.kezhansas.entityv2.PStaffEntity;
import com.veldato.kezhansas.entityv2.PStaffListEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.callback.ResultCallback;
import com.veldato.kezhansas.http.response.StaffListResponse;
import com.veldato.kezhansas.listener.MultiValueAdapter;
import com.veldato.kezhansas.listener.StaffCallback;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.PageAction;
import com.veldato.kezhansas.msglist.PageNavUtil;
import com.veldato.kezhansas.msglist.listener.ListActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 已有员工列表
 */
public class ExistingStaffView extends RelativeLayout{
    /**
     * Maps each id returned by requestEmployeeList to the action that sent it; the callback
     * ignores any response whose id is not in this map.
     */
    private Map<Integer,PageAction> pendingActions = new HashMap<>();

    /**
     * Stays null until the first successful response, so a bottom click before then sends no
     * request.
     */
    private ExistStaffAdapter staffAdapter;
    private MultiValueAdapter refreshTabListener;
    /**
     * Handed to the adapter only when the adapter is built, so it has to be set before the first
     * successful response to take effect.
     */
    private StaffCallback staffItemListener;
    private MsgPage staffPage;

    private BlankEmptyView blankView;

    private int infoType;


    public ExistingStaffView(Context context) {
        super(context);
        initView();
    }

    /**
     * The list stays hidden and the blank view shows loading until a request succeeds.
     */
    private void initView(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.itemview_stu_layout, this, true);

        staffPage = (MsgPage) findViewById(R.id.msgpage);
        staffPage.setListViewScrollBar(true);
        // The page size of 20 here matches the page size passed to every requestEmployeeList call in
        // this class.
        staffPage.setAutoloadItemCnt(20);
        staffPage.setAutoLoadMore(true);
        staffPage.setRefreshListener(pageListener);

        blankView = (BlankEmptyView) findViewById(R.id.emptyview);
        staffPage.setVisibility(View.GONE);
        blankView.setVisibility(View.VISIBLE);
        blankView.showLoading();
    }

    /**
     * Always asks for page 1 and marks the request as a refresh, so the callback replaces rows
     * instead of appending them.
     */
    private void loadStaff(){
        int reqid = RequestSender.getInstance().requestEmployeeList(1,
                20, 0, httpCallback);
        pendingActions.put(reqid, PageAction.TYPE_REFRESH);
    }

    private void showBlankRetry(){
        blankView.showError();
        // Retrying repeats the page-1 refresh request and puts the blank view back into its
        // loading state.
        blankView.setBlankListener(new BlankEmptyView.BlankListener() {
            @Override
            public void onBlankClick() {
                blankView.showLoading();
                int reqid = RequestSender.getInstance().requestEmployeeList(1,
                        20,0,httpCallback);
                pendingActions.put(reqid,PageAction.TYPE_REFRESH);
            }
        });
    }

    public void refresh(){
        loadStaff();
    }

    public void setIRefreshTabListener(MultiValueAdapter listener){
        this.refreshTabListener = listener;
    }

    public void setIStaffItemListener(StaffCallback listener){
        this.staffItemListener = listener;
    }


    /**
     * The type is stored, and this call starts the first load.
     */
    public void setInfoType(int type){
        this.infoType = type;
        loadStaff();
    }

    /************************************************************************************
     *
     *
     * 监听器
     *
     *
     ************************************************************************************/
    private ListActionListener pageListener = new ListActionListener() {
        @Override
        public void onBottomClick(int state) {
            if (staffAdapter != null) {
                staffAdapter.updateFooterState(1);
                PPageEntity pageEntity = staffAdapter.getPageEntity();
                // The next page number comes from the page entity saved by the last successful
                // response.
                int reqid = RequestSender.getInstance().requestEmployeeList(PageNavUtil.nextPage (pageEntity), 20, 0, httpCallback);
                pendingActions.put(reqid, PageAction.TYPE_LOAD_MORE);
            }
        }

        @Override
        public void bindRefreshView(NLPullRefreshView refreshView) {
            // A pull restarts from page 1, the same as refresh().
            loadStaff();
        }
    };

    private ResultCallback<Object> httpCallback = new ResultCallback<Object>() {
        @Override
        public void onResult(Object result, boolean success, int resultCode, int requestId, int stage) {
            // The cast needs the view's context to be an Activity, and responses that arrive while
            // it is finishing are dropped.
            if (!((Activity) getContext()).isFinishing()) {
                if (pendingActions.containsKey(requestId)) {
                    if (success) {
                        PageAction action = pendingActions.get(requestId);
                        if(action==PageAction.TYPE_REFRESH){
                            // Only a refresh has a pull indicator to stop; a load-more does not.
                            staffPage.onRefreshComplete(success);
                        }
                        staffPage.setVisibility(View.VISIBLE);
                        blankView.setVisibility(View.GONE);
                        blankView.hideLoading();
                        if (result instanceof StaffListResponse) {
                            StaffListResponse r = (StaffListResponse) result;
                            String message = r.message;//暂未使用返回msg
                            PStaffListEntity staffListEntity = r.entity;

                            //未处理申请者的人数
                            int newStaffNum = staffListEntity.newNums;
                            int resumedNum = staffListEntity.havedNums;

                            if(refreshTabListener!=null){
                                refreshTabListener.onRangeChanged(newStaffNum, resumedNum);
                            }

                            ArrayList<PStaffEntity> list = staffListEntity.list;
                            // The first success builds the adapter whatever the action was, and an
                            // empty or null list gives it null data.
                            if (staffAdapter == null) {
                                if (list != null && list.size() > 0) {
                                    staffAdapter = new ExistStaffAdapter(list);
                                } else {
                                    staffAdapter = new ExistStaffAdapter(null);
                                }
                                staffAdapter.setStaffItemListener(staffItemListener);
                                staffPage.setListAdapter(staffAdapter);
                            } else {
                                // A refresh that returns no rows keeps the old rows, while a
                                // load-more appends whatever came back.
                                if (action == PageAction.TYPE_REFRESH) {
                                    if (list != null && list.size() > 0) {
                                        staffAdapter.setData(list);
                                    }
                                } else if (action == PageAction.TYPE_LOAD_MORE) {
                                    staffAdapter.appendData(list);
                                }
                            }

                            // Saved here so that the next bottom click can compute the following
                            // page.
                            staffAdapter.setPageEntity(r.entity.page);

                            // The footer mode depends on whether the returned page reaches the page
                            // size of 20. Only the other branch calls notifyDataSetChanged here.
                            if(list != null && list.size() >= 20){
                                // For example, 20 returned rows land here because more pages may
                                // follow, while 7 rows or a null list go to mode 11.
                                staffAdapter.setFooterMode(10);
                            }else{
                                staffAdapter.setFooterMode(11);
                                staffAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // Any failed request ends the refresh indicator or footer loading, and
                        // switches the blank view to its error state with a tap-to-retry.
                        if (pendingActions.get(requestId) == PageAction.TYPE_REFRESH) {
                            staffPage.onRefreshComplete(false);
                        }
                        if (staffAdapter != null) {
                            // After a failure the footer returns to the same mode as a full page.
                            staffAdapter.setFooterMode(10);
                            staffAdapter.notifyDataSetChanged();
                        }
                        showBlankRetry();
                    }
                }
            }
        }
    };
}
