/*
 * Shows the managed job list and is the entry point for adding and editing jobs. onCreate builds
 * the views and sends the list request; tracked replies fill a JobAdapter, or show a toast plus a
 * retry view on failure. Adding, from the header's right image or from the list's empty state,
 * starts the add screen with request code 256. Tapping a row opens a confirm dialog whose confirm
 * starts editing that job with request code 257. When either screen returns RESULT_OK,
 * onActivityResult reloads the list. The refreshing flag ties the pull indicator to loads started
 * by pulling, and the single dialog field is dismissed before a new dialog is shown and on
 * destroy.
 */
package com.veldato.kezhansas.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.ReportController;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.ConfirmDialog2;
import com.veldato.kezhansas.adapter.JobAdapter;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entity.PJobEntity;
import com.veldato.kezhansas.http.RequestManager;
import com.veldato.kezhansas.http.category.JobListParser;
import com.veldato.kezhansas.listener.ActionCallback;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.listener.ListActionListener;
import com.veldato.kezhansas.util.IntentUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class JobManagerActivity extends BaseTaskActivity {

    private KeZhanHeader header;

    private MsgPage msgPage;
    private BlankEmptyView emptyView;

    /**
     * Created on the first successful non-empty load. Later loads refill it with setData, and row
     * taps read items from it by position.
     */
    private JobAdapter adapter;

    /**
     * Ids of list requests from onCreate, pull-to-refresh, retry and onActivityResult. Only these
     * reach the handling in onHttpResult, and none are removed.
     */
    private ArrayList<Integer> loadRequestIds = new ArrayList<Integer>();

    /**
     * At most one confirm dialog is held. showJobDialog dismisses the previous one first, and
     * onDestroy dismisses the current one.
     */
    private ConfirmDialog2 dialog;

    /**
     * Set when a pull-to-refresh request is sent and cleared by the next tracked list result.
     * Loads from other paths therefore never call onRefreshComplete; but any tracked result clears
     * it, not only the refresh's own.
     */
    private boolean refreshing;

    private void initViews() {
        header = (KeZhanHeader) findViewById(R.id.header_job_manager);
        header.setMode(6);
        header.setRightImage(R.drawable.caiwu_ji_add);
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                ReportController.getInstance().reportEvent("e_positonManageBack");
                JobManagerActivity.this.finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                //添加职位
                IntentUtil.startAddJobWithPublic256(JobManagerActivity.this,256);
                ReportController.getInstance().reportEvent("e_positonManageAdd");
            }
        });
        String strJobName = this.getResources().getString(R.string.jobmanager_title);
        header.setTitle(strJobName);

        msgPage = (MsgPage) findViewById(R.id.mMsgPage);
        msgPage.setRefreshListener(refreshListener);
        // The list's empty state starts the same add flow with the same request code 256.
        msgPage.setEmpty(View.GONE, new ActionCallback() {
            @Override
            public void onAction() {
                IntentUtil.startAddJobWithPublic256(JobManagerActivity.this,256);
            }
        });

        msgPage.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(adapter != null){
                    // The row's job is looked up by the tapped position; a null item opens no
                    // dialog and reports nothing.
                    final PJobEntity entity = (PJobEntity) adapter.getItem(position);
                    if(entity != null){
                        showJobDialog(entity);

                        // The report carries the tapped job's id under the key "id".
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("id", entity.id);
                        ReportController.getInstance().reportEventWithParams("e_positonManageInfo",params);
                    }
                }
            }
        });

        emptyView = (BlankEmptyView) findViewById(R.id.mEmptyView);

        msgPage.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
    }


    private void showJobDialog(final PJobEntity entity){
        // Closes any dialog still open, so only one is ever referenced by the field.
        dismissDialog();

        dialog = new ConfirmDialog2(JobManagerActivity.this, R.style.MyDialogBg);
        dialog.setListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirming opens the editor for this job with request code 257, which
                // onActivityResult also reloads on.
                IntentUtil.startAddJobWithPublic(JobManagerActivity.this,entity.id,257);
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }
        });
        dialog.show();
        dialog.setType(14);

    }

    private void setupEmptyView(){
        emptyView.showErrorState();
        emptyView.setBlankListener(new BlankEmptyView.BlankListener() {
            @Override
            public void onBlankClick() {
                emptyView.showLoading();
                int requestId = RequestManager.getInstance().getPostList(JobManagerActivity.this.getHttpCallback());
                loadRequestIds.add(requestId);
            }
        });
    }

    /**
     * Safe to call with no dialog. Clearing the field makes a second call a no-op.
     */
    private void dismissDialog(){
        if(dialog!=null){
            dialog.dismiss();
            dialog = null;
        }
    }


    /********************************
     ********************************
     * 事件
     ********************************
     *******************************/


    private ListActionListener refreshListener = new ListActionListener() {

        @Override
        public void onBottomClick(int state) {
            super.onBottomClick(state);
        }

        @Override
        public void bindRefreshView(NLPullRefreshView refreshView) {
            super.bindRefreshView(refreshView);

            // The flag is set before sending, so the reply to this request finishes the pull
            // indicator.
            refreshing = true;
            int requestId = RequestManager.getInstance().getPostList(JobManagerActivity.this.getHttpCallback());
            loadRequestIds.add(requestId);
        }
    };


    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        if(loadRequestIds.contains(requestId)) {
            // The loading dialog is hidden only for tracked ids.
            hideLoadingDialog();

            if (result instanceof JobListParser) {
                if(refreshing) {
                    // The actual success value is passed, so a failed refresh still ends the
                    // indicator.
                    msgPage.onRefreshComplete(success);
                    refreshing = false;
                }

                JobListParser parser = (JobListParser) result;
                if (parser != null && success) {
                    msgPage.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    emptyView.stopLoading();

                    // A null or empty list leaves the adapter untouched. On a first load this
                    // shows the MsgPage with no adapter set.
                    if(parser.jobs != null && parser.jobs.size() > 0) {
                        if (adapter == null) {
                            adapter = new JobAdapter(parser.jobs);
                            adapter.setFooterMode(11);
                            msgPage.setListAdapter(adapter);
                        } else {
                            adapter.setData(parser.jobs);
                        }
                    }

                } else {
                    // Prefer the server's message. For example, a reply whose message is empty or
                    // that is missing falls back to the common_load_err string.
                    if(parser != null && !TextUtils.isEmpty(parser.message)) {
                        showToast(parser.message);
                    } else {
                        showToast(getString(R.string.common_load_err));
                    }
                    setupEmptyView();
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /* 新建或编辑职位后刷新 */
        if (resultCode == Activity.RESULT_OK && (requestCode == 256 || requestCode == 257)) {
            // This reload does not set refreshing, so onHttpResult skips onRefreshComplete for it;
            // its id is tracked like the others.
            int requestId = RequestManager.getInstance().getPostList(getHttpCallback());
            loadRequestIds.add(requestId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_manager_layout);
        initViews();

        int requestId = RequestManager.getInstance().getPostList(getHttpCallback());
        loadRequestIds.add(requestId);

    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the superclass tears the activity down.
        dismissDialog();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key reports the same event as the header's back button and finishes, without
        // passing the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ReportController.getInstance().reportEvent("e_positonManageBack");
            JobManagerActivity.this.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
