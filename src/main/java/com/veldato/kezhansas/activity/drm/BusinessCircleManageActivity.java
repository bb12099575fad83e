/*
 * Lists business circles page by page and lets the user add one, edit one, delete one through a
 * swipe menu, or open its statistics. List loads and deletes both record their ids in requestIds
 * and both report to onHttpResult, which tells them apart by response type. A delete also stores
 * its circle in deletingCircles under the request id, so a successful reply removes exactly that
 * row. The add and edit screens are started with request codes 10000 and 10001, and an OK result
 * from either reloads page 1. tipsView and the empty state are switched together, depending on
 * whether any rows remain.
 */
package com.veldato.kezhansas.activity.drm;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.BusinessCircleManageAdapter;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ActionCallback;
import com.veldato.kezhansas.listener.BusinessCircleAdapter;
import com.veldato.kezhansas.entityv2.HBusinessCircleInfo;
import com.veldato.kezhansas.entityv2.HBusinessCircleManageEntity;
import com.veldato.kezhansas.entityv2.PPageEntity;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.util.DensityUtils;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.BusinessCircleOpResponse;
import com.veldato.kezhansas.http.response.BusinessCircleManageResponse;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.listener.ListActionListener;
import com.veldato.kezhansas.msglist.PageNavUtil;
import com.veldato.kezhansas.msglist.swipe.SwipeMenuListView;
import com.veldato.kezhansas.msglist.swipe.SwipeMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商圈分组
 */
public class BusinessCircleManageActivity extends BaseTaskActivity {

    /**
     * A paged list with the swipe menu turned on in initViews; the menu is what starts deletes.
     */
    private MsgPage listView;
    private BlankEmptyView emptyView;
    /**
     * Holds the ids of both list requests and delete requests, so both kinds of result get past
     * the id check in onHttpResult.
     */
    private List<Integer> requestIds = new ArrayList<>();

    private BusinessCircleManageAdapter adapter;
    /**
     * True when the pending list request is for page 1 and should replace the rows; false when it
     * is for a further page.
     */
    private boolean isRefresh = true;

    /**
     * Shown only while the list has rows, and hidden when a refresh comes back empty or the last
     * row is deleted.
     */
    private TextView tipsView;

    /** The circle each pending delete request is for, keyed by request id. */
    private Map<Integer, HBusinessCircleInfo> deletingCircles = new HashMap<>();

    /**
     * 商圈条目操作的监听
     */
    private BusinessCircleAdapter itemListener = new BusinessCircleAdapter(){
        // Opens the edit screen for this circle's id with request code 10001 and mode 2;
        // onActivityResult reloads after an OK return.
        @Override
        public void onCircleSelected(HBusinessCircleInfo info) {
            super.onCircleSelected(info);
            IntentUtil.startAddBusinessCircle(BusinessCircleManageActivity.this,info.id,10001,2);
        }

        @Override
        public void onCircleChanged(HBusinessCircleInfo info) {//统计列表
            IntentUtil.startGroupStatisticalByPos(BusinessCircleManageActivity.this, info.id,info.busi_name,2);
            super.onCircleChanged(info);
        }
    };

    /**
     * Always returns true, both after refusing a delete and after sending one.
     */
    private SwipeMenuListView.OnMenuItemClickListener menuListener = new SwipeMenuListView.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
            if (adapter != null) {
                HBusinessCircleInfo info = (HBusinessCircleInfo) adapter.getItem(position);
                if (info != null) {
                    // 已有关联的商圈不能删除
                    if(!"0".equals(info.pull_count)){
                        showToast(getString(R.string.drm_delete_circle_error));
                        listView.closeSwipeMenu();
                        return true;
                    }

                    // A circle without an id sends no delete request.
                    if (!TextUtils.isEmpty(info.id)) {
                        int requestId = RequestSender.getInstance().requestBusiDelete(info.id, getHttpCallback());
                        requestIds.add(requestId);
                        // Storing the row under its own request id lets overlapping deletes of
                        // different rows each remove their own row when the reply arrives.
                        deletingCircles.put(requestId, info);
                    }
                }
            }
            return true;
        }
    };

    /**
     * The header's right button opens the add screen with an empty id, request code 10000 and mode
     * 1.
     */
    private void initViews() {
        KeZhanHeader header = (KeZhanHeader) findViewById(R.id.header_business_circle_manage);
        header.setMode(6);
        header.setRightImage(R.drawable.teaching_style_add_btn);
        header.setTitle(getString(R.string.drm_business_circle_group));
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                IntentUtil.startAddBusinessCircle(BusinessCircleManageActivity.this,"",10000,1);
            }
        });

        listView = (MsgPage) findViewById(R.id.lv_container);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.common_bg_light_blue)));
        listView.setDividerHeight(DensityUtils.dip2px(this, 10.0F));
        // The swipe menu is turned on before its click listener is attached.
        listView.enableSwipeMenu();
        listView.setOnMenuItemClickListener(menuListener);
        listView.setAutoLoadMore(true);
        listView.setRefreshListener(new ListActionListener() {

            @Override
            public void onBottomClick(int state) {
                super.onBottomClick(state);
                isRefresh = false;
                adapter.updateFooterState(1);
                PPageEntity entity = adapter.getPageEntity();
                requestPage(PageNavUtil.nextPage(entity));
            }

            @Override
            public void bindRefreshView(NLPullRefreshView view) {
                super.bindRefreshView(view);
                isRefresh = true;
                requestPage(1);
            }
        });
        // The adapter is created only once and starts with no data; rows arrive through
        // appendData.
        if (adapter == null) {
            adapter = new BusinessCircleManageAdapter(null);
            adapter.setBusinessCircleListener(itemListener);
        }
        listView.setListAdapter(adapter);

        //empty
        tipsView = (TextView) findViewById(R.id.tv_tips);
        emptyView = (BlankEmptyView) findViewById(R.id.view_empty);
        emptyView.setVisibility(View.VISIBLE);
        // The loading view stays up until the first matching response, whether it succeeds or
        // fails.
        emptyView.showLoading();
    }

    /**
     * 请求列表数据
     */
    private void requestPage(int page) {
        // Every list request is recorded in requestIds so that its result is recognised.
        int requestId = RequestSender.getInstance().requestBusiIndex(page, -1, getHttpCallback());
        requestIds.add(requestId);
    }

    private void showError(String error) {
        if (!TextUtils.isEmpty(error)) {
            showToast(error);
        }
        else {
            showToast(getResources().getString(R.string.common_str_request_error));
        }
    }

    @Override
    protected void onHttpResult(Object result, boolean isSuccess, int resultCode, int requestId, int stage) {
        // Both list results and delete results arrive here. Any matching one reveals the list and
        // removes the loading view.
        if (requestIds.contains(requestId)) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            emptyView.stopLoading();
            if (result instanceof BusinessCircleManageResponse) {
                int success = 0;
                String msg = "";
                BusinessCircleManageResponse gResponse = (BusinessCircleManageResponse) result;
                if (gResponse != null) {
                    if (!TextUtils.isEmpty(gResponse.message)) {
                        msg = gResponse.message;
                    }
                    if (gResponse.success) {
                        success = 1;
                    }
                }

                if (1 == success) {
                    listView.completeRefresh(true);
                    HBusinessCircleManageEntity entity = gResponse.businessCircleManage;
                    // With rows: the tips are shown, a refresh clears the old rows first, and a
                    // next-page load appends.
                    if (entity != null && entity.list != null && entity.list.size() > 0) {
                        tipsView.setVisibility(View.VISIBLE);
                        if (isRefresh && adapter.getData() != null) {
                            adapter.getData().clear();
                        }
                        adapter.appendData(entity.list);
                    } else {
                        // An empty page-1 result shows empty state 32. Tapping it opens the add
                        // screen through emptyClickListener.
                        if (isRefresh) {
                            tipsView.setVisibility(View.GONE);
                            listView.setEmpty(32, emptyClickListener);
                        }
                    }
                    if (entity != null && entity.page != null) {
                        adapter.setPageEntity(entity.page);
                        // Chooses the footer mode from the page numbers. With page 1 and total 2
                        // it picks 10; with page 2 and total 2 it picks 11.
                        if (entity.page.page < entity.page.total) {
                            adapter.setFooterMode(10);
                        } else {
                            adapter.setFooterMode(11);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    listView.completeRefresh(false);
                    showError(msg);
                }
            } else if (result instanceof BusinessCircleOpResponse) {
                int success = 0;
                String msg = "";
                BusinessCircleOpResponse gResponse = (BusinessCircleOpResponse) result;
                if (gResponse != null) {
                    msg = gResponse.message;
                }
                if (gResponse != null && gResponse.success) {
                    success = 1;
                }

                if (1 == success) {
                    showToast(getString(R.string.teaching_style_edit_photo_delete_sucess));
                    if (adapter != null && adapter.getData() != null) {
                        // deletingCircles.remove both drops the entry and returns the stored
                        // circle, which is then removed from the rows. If nothing was stored under
                        // this id, null is passed, which removes only a null element, if there is
                        // one.
                        adapter.getData().remove(deletingCircles.remove(requestId));
                        adapter.notifyDataSetChanged();
                        // Deleting the last row shows empty state 32 without the click listener
                        // that the load path attaches.
                        if(adapter.getData().size()<=0){
                            tipsView.setVisibility(View.GONE);
                            listView.setEmpty(32);
                        }
                    }
                } else {
                    showError(msg);
                }
            }

        }
    }

    /**
     * Instance fields are set up when the activity object is built, before onCreate runs, so this
     * listener already exists when a load result uses it.
     */
    private ActionCallback emptyClickListener = new ActionCallback(){
        @Override
        public void onAction() {
            IntentUtil.startAddBusinessCircle(BusinessCircleManageActivity.this,"",10000,1);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled add or edit leaves the list unchanged; an OK return from either one reloads
        // page 1.
        if(resultCode==RESULT_OK && (requestCode==10000 || requestCode==10001)){
            isRefresh = true;
            requestPage(1);
        }
    }

    /**
     * The views must exist before the first page is requested, because onHttpResult uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_circle_manage);
        initViews();
        requestPage(1);
    }
}
