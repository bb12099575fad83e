/*
 * Shows a paged list of sign records in one of two modes read from the launching Intent. Mode 0
 * loads course sign records by publicKey. Mode 1 loads class sign records by publicKey and keyId
 * and converts them to the same entity type. Every request id goes into requestIds, and
 * onHttpResult handles only responses whose id is there, choosing a branch by the response class.
 * The initial load and pull-to-refresh go through refresh(), which sets firstLoad so rows are
 * replaced, while footer clicks go through loadPage(), which clears it so rows are appended; a
 * sign action confirmed in the dialog submits a request and, on success, reloads the list.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.TipsConfirmDialog;
import com.veldato.kezhansas.adapter.SignDetailAdapter;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entityv2.PClassSignInfoByScheduleEntity;
import com.veldato.kezhansas.entityv2.PCourseSignInfoEntity;
import com.veldato.kezhansas.entityv2.PCourseSignInfoListEntity;
import com.veldato.kezhansas.entityv2.PPageEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.ClassSignInfoResponse;
import com.veldato.kezhansas.http.response.CourseSignInfoListResponse;
import com.veldato.kezhansas.http.response.SignOperateResponse;
import com.veldato.kezhansas.listener.CourseSignAdapter;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ResultCallback;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.PageNavUtil;
import com.veldato.kezhansas.msglist.listener.ListActionListener;
import com.veldato.kezhansas.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * sign detail activity
 */
public class SignDetaiActivity extends BaseTaskActivity {

    private MsgPage msgPage;

    private BlankEmptyView emptyView;

    private KeZhanHeader header;

    private SignDetailAdapter adapter;

    private String keyId;
    private String publicKey;
    /**
     * Read once in readIntent, this value decides the header button, which list request is sent,
     * which submit request is sent and where the right header button leads.
     */
    private int type; // NOTE:0  全部的签到记录,1  课程的签到记录

    private TipsConfirmDialog tipsDialog;

    /**
     * Holds the ids of every list and submit request sent from this screen; ids are added and
     * never removed, and responses with any other id are ignored.
     */
    private ArrayList<Integer> requestIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_detail);

        // readIntent must run before initViews, because initViews reads type and starts the first
        // load with publicKey and keyId.
        readIntent();

        initViews();
    }

    private void readIntent() {
        Intent intent = getIntent();
        keyId = intent.getStringExtra("key_id");
        publicKey = intent.getStringExtra("key_public");
        // A missing key_type extra falls back to mode 0.
        type = intent.getIntExtra("key_type", 0);
    }

    private void initViews() {
        header = (KeZhanHeader) findViewById(R.id.sign_detail_header);
        // Mode 0 gets an image button that opens course sign search, and any other mode gets a
        // text button that opens sign management.
        if (type == 0) {
            header.setMode(6);
            header.setRightImage(R.drawable.search_header);
        } else {
            header.setMode(2);
            header.setTxtRight(getResources().getString(R.string.signManager_title));
        }
        header.setTitle(getResources().getString(R.string.signDetail_title));
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                if (type == 1) {
                    IntentUtil.startSignManager(SignDetaiActivity.this);
                } else {
                    // Request code 10000 is matched in onActivityResult, which reloads the list
                    // when the search screen returns RESULT_OK.
                    IntentUtil.startSearchCourseSign(SignDetaiActivity.this, publicKey, 10000);
                }
            }
        });

        msgPage = (MsgPage) findViewById(R.id.msgpage);
        msgPage.setListViewScrollBar(true);
        msgPage.setAutoloadItemCnt(10);
        msgPage.setAutoLoadMore(true);
        msgPage.setRefreshListener(listActionListener);

        if (adapter == null) {
            adapter = new SignDetailAdapter(null);
        }
        adapter.setBottomItemClickListener(courseSignListener);
        msgPage.setListAdapter(adapter);


        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);
        // The list stays hidden behind the loading view until the first tracked response arrives,
        // whether it succeeds or fails.
        msgPage.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();

        refresh();
    }

    private ListActionListener listActionListener = new ListActionListener() {
        @Override
        public void onBottomClick(int state) {
            // The footer is switched to state 1 before the page entity is checked, so when no page
            // is stored yet the footer changes but no request is sent.
            adapter.updateFooterState(1);

            PPageEntity pageEntity = adapter.getPageEntity();
            if (pageEntity != null) {
                loadPage(pageEntity);
            }
        }


        @Override
        public void bindRefreshView(NLPullRefreshView msgPageRefreshView) {
            // The pull view is closed at once, and refresh() then reloads from the start with
            // firstLoad set.
            msgPage.onRefreshComplete(true);
            refresh();
        }
    };

    /**
     * Each item action maps to a dialog kind: sign-out 3, sign-in 2, update 1. In class mode the
     * same number is sent as the sign type.
     */
    private CourseSignAdapter courseSignListener = new CourseSignAdapter() {
        @Override
        public void onSignOut(final PCourseSignInfoEntity entity) {
            showSignDialog(3, entity);
        }

        @Override
        public void onSignIn(final PCourseSignInfoEntity entity) {
            showSignDialog(2, entity);
        }

        @Override
        public void onSignUpdated(final PCourseSignInfoEntity entity) {
            showSignDialog(1, entity);
        }
    };

    private boolean firstLoad = true;

    /**
     * Clearing firstLoad makes the next successful list response append to the current rows
     * instead of replacing them.
     */
    private void loadPage(PPageEntity pageEntity) {
        firstLoad = false;
        requestSignList(pageEntity);
    }

    /**
     * The parameter type shadows the field type. The dialog kind and the class-mode submit use the
     * parameter, while the mode check reads SignDetaiActivity.this.type.
     */
    private void showSignDialog(final int type, final PCourseSignInfoEntity info) {
        dismissDialog();
        tipsDialog = new TipsConfirmDialog(this, R.style.MyDialogBg);
        tipsDialog.show();
        if (type == 3) {
            tipsDialog.setType(110);
        } else if (type == 2) {
            tipsDialog.setType(111);
        } else if (type == 1) {
            tipsDialog.setType(112);
        }

        tipsDialog.setCallback(new ResultCallback() {
            @Override
            public void onData(Object data) {
                int requestId = 0;
                // Mode 0 submits the record's id and cid without the action kind. Mode 1 passes
                // the kind together with tuid and cid, which convertSchedules copies from the
                // schedule's id and csid.
                if (SignDetaiActivity.this.type == 0) {
                    requestId = RequestSender.getInstance().requestSubmitCourseSign(info.id, info.cid, getHttpCallback());
                    requestIds.add(requestId);
                } else {
                    requestId = RequestSender.getInstance().requestSubmitClassSign(type, info.tuid,info.cid,getHttpCallback());
                    requestIds.add(requestId);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Falls back to the generic request-error string when the server message is null or empty.
     */
    private void showError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        } else {
            showToast(getResources().getString(R.string.common_str_request_error));
        }
    }

    private void requestSignList(PPageEntity pageEntity) {
        if (type == 0) {
            // Both requests ask for the page after pageEntity, which is null on refresh. A mode
            // other than 0 or 1 sends nothing, so no response ever replaces the loading view.
            int requestId = RequestSender.getInstance().requestCourseSignList(publicKey, PageNavUtil.nextPage(pageEntity), -1, "", getHttpCallback());
            requestIds.add(requestId);
        } else if (type == 1) {
            int requestId = RequestSender.getInstance().fetchClassSign(publicKey, keyId, PageNavUtil.nextPage(pageEntity), -1, getHttpCallback());
            requestIds.add(requestId);
        }
    }


    public void refresh() {
        firstLoad = true;
        requestSignList(null);
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        if (requestIds.contains(requestId)) {
            // Any tracked response, including a failed submit, swaps the loading view for the
            // list.
            msgPage.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            emptyView.hideLoading();

            if (result instanceof CourseSignInfoListResponse) {
                CourseSignInfoListResponse response = (CourseSignInfoListResponse) result;
                String message = "";
                if (response != null) {
                    message = response.message;
                }
                if (response != null && response.success) {
                    msgPage.onRefreshComplete(true);
                    PCourseSignInfoListEntity entity = response.courseSignInfoList;
                    if (entity != null && entity.list != null && entity.list.size() > 0) {
                        List<PCourseSignInfoEntity> list = entity.list;
                        for (PCourseSignInfoEntity info : list) {
                            // Course records are marked tab_type 1, while converted class records
                            // get 0.
                            info.tab_type = 1;
                        }
                        // Old rows are cleared only on a first load that returned items. An empty
                        // first page keeps the old rows and calls setEmpty(21) instead.
                        if (firstLoad && adapter.getData() != null) {
                            adapter.getData().clear();
                        }
                        adapter.appendData(list);
                    } else {
                        if (firstLoad) {
                            msgPage.setEmpty(21);
                        }
                    }

                    if (entity != null && entity.page != null) {
                        PPageEntity pageEntity = entity.page;
                        // For example, page 1 of total 3 selects footer mode 10, and page 3 of 3
                        // selects 11. Storing the page entity lets the next footer click request
                        // the page after it.
                        if (pageEntity.page < pageEntity.total) {
                            adapter.setFooterMode(10);
                        } else {
                            adapter.setFooterMode(11);
                        }
                        adapter.setPageEntity(pageEntity);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A null or unsuccessful response closes the pull view with false and toasts
                    // the server message, or the generic error when that message is empty.
                    msgPage.onRefreshComplete(false);
                    showError(message);
                }
            } else if (result instanceof ClassSignInfoResponse) {
                ClassSignInfoResponse response = (ClassSignInfoResponse) result;
                String message = "";
                if (response != null) {
                    message = response.message;
                }
                if (response != null && response.success) {
                    msgPage.onRefreshComplete(true);
                    if (response.signInfo != null) {
                        // convertSchedules returns an empty list for a null input, so an empty or
                        // missing list here also ends in setEmpty on a first load.
                        List<PCourseSignInfoEntity> list = convertSchedules(response.signInfo.list);
                        if (list != null && list.size() > 0) {
                            if (firstLoad && adapter.getData() != null) {
                                adapter.getData().clear();
                            }
                            adapter.appendData(list);
                        } else {
                            if (firstLoad) {
                                msgPage.setEmpty(21);
                            }
                        }
                    } else {
                        if (firstLoad) {
                            msgPage.setEmpty(21);
                        }
                    }

                    if (response.signInfo != null && response.signInfo.page != null) {
                        PPageEntity pageEntity = response.signInfo.page;
                        if (pageEntity.page < pageEntity.total) {
                            adapter.setFooterMode(10);
                        } else {
                            adapter.setFooterMode(11);
                        }
                        adapter.setPageEntity(pageEntity);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    msgPage.onRefreshComplete(false);
                    showError(message);
                }
            } else if (result instanceof SignOperateResponse) {
                SignOperateResponse response = (SignOperateResponse) result;
                // A successful sign action reloads from the first page so the changed record is
                // shown, while a failure only shows a toast.
                if (response != null && response.success) {
                    showToast("操作成功");
                    refresh();
                }else{
                    showToast("操作失败");
                }
                LogUtils.logInfo(TAG, "CODE==" + (response != null ? response.code : response));
            }
        }

    }

    /**
     * Copies each schedule entry into a course sign entity so both modes can share one adapter.
     * ctime becomes submit_time, id becomes tuid and csid becomes cid. Returns a new list, which
     * is empty when the input is null or empty.
     */
    private List<PCourseSignInfoEntity> convertSchedules(List<PClassSignInfoByScheduleEntity> response) {
        List<PCourseSignInfoEntity> list = new ArrayList<>();

        if (response != null && response.size() > 0) {
            for (int i = 0; i < response.size(); i++) {
                PCourseSignInfoEntity courseSignInfoEntity = new PCourseSignInfoEntity();

                PClassSignInfoByScheduleEntity scheduleEntity = response.get(i);

                courseSignInfoEntity.name = scheduleEntity.name;
                courseSignInfoEntity.phone = scheduleEntity.phone;
                courseSignInfoEntity.submit_time = scheduleEntity.ctime;
                courseSignInfoEntity.sign_type = scheduleEntity.type;
                courseSignInfoEntity.sign_type_name = scheduleEntity.type_name;
                courseSignInfoEntity.tuid = scheduleEntity.id;
                courseSignInfoEntity.cid = scheduleEntity.csid;
                courseSignInfoEntity.tab_type = 0;
                list.add(courseSignInfoEntity);
            }
        }

        return list;
    }

    private void dismissDialog() {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
            tipsDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 10000) {
                refresh();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any confirm dialog still open when the activity is destroyed.
        dismissDialog();
    }
}
