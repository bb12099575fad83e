/*
 * Shows the department tree of up to three levels in a pull-to-refresh list and lets the user add,
 * edit or delete departments. Each list load calls RequestManager.getDepartments and stores the
 * returned sequence id in requestIds. onHttpResult acts only on replies whose id was recorded: it
 * either fills DepartmentAdapter or switches the blank view to a retry state. Tapping a row of any
 * level opens a ModifyDialog, whose buttons either launch the add or edit screen with request code
 * 10000 or lead to a delete confirmation. The list is reloaded when onActivityResult gets
 * RESULT_OK for that code and after every successful removal.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.ReportController;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.ConfirmDialog3;
import com.veldato.kezhansas.activity.dialog.InfoDialog;
import com.veldato.kezhansas.activity.dialog.ModifyDialog;
import com.veldato.kezhansas.adapter.DepartmentAdapter;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entity.PDepartmentEntity;
import com.veldato.kezhansas.entity.PDepartmentLevelThreeEntity;
import com.veldato.kezhansas.entity.PDepartmentLevelTwoEntity;
import com.veldato.kezhansas.http.RequestManager;
import com.veldato.kezhansas.http.category.DepartmentListHandler;
import com.veldato.kezhansas.http.category.DepartmentRemoveParser;
import com.veldato.kezhansas.listener.ActionCallback;
import com.veldato.kezhansas.listener.ActionHandler;
import com.veldato.kezhansas.listener.DepartmentCallbackAdapter;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ToggleCallback;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.listener.ListActionListener;
import com.veldato.kezhansas.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 部门列表
 */
public class DepartMentManagerActivity extends BaseTaskActivity {

    private KeZhanHeader header;

    private MsgPage listPage;

    private DepartmentAdapter adapter;

    private BlankEmptyView emptyView;
    /**
     * At most one action dialog is referenced at a time: each showEditDialog overload dismisses
     * the previous one first, and each showDeleteDialog overload dismisses it before the
     * confirmation opens.
     */
    private ModifyDialog editDialog;
    private ConfirmDialog3 deleteDialog;
    /**
     * 提示对话框
     */
    private InfoDialog tipDialog;

    /**
     * Sequence ids of every request sent from this screen. Entries are only ever added in this
     * class, so a reply to any earlier request from this activity still passes the filter in
     * onHttpResult.
     */
    private List<Integer> requestIds = new ArrayList<Integer>();

    /**
     * Latest list from a successful load; the same list object is handed to the adapter, either at
     * construction or through setData.
     */
    private ArrayList<PDepartmentEntity> departments;

    /**
     * Routes a tap on each of the three levels to the showEditDialog overload for that entity
     * type, so the dialog offers the actions wired for that level.
     */
    private DepartmentCallbackAdapter itemListener = new DepartmentCallbackAdapter() {
        /**
         * 一级部门选中
         *
         * @param entity
         */
        @Override
        public void onDepartmentSelected(final PDepartmentEntity entity) {
            super.onDepartmentSelected(entity);
            showEditDialog(entity);
        }

        @Override
        public void onLevelThreeSelected(final PDepartmentLevelThreeEntity entity) {
            super.onLevelThreeSelected(entity);
            showEditDialog(entity);
        }

        @Override
        public void onLevelTwoSelected(final PDepartmentLevelTwoEntity entity) {
            super.onLevelTwoSelected(entity);
            showEditDialog(entity);
        }
    };

    /**
     * 列表刷新  上拉，下拉
     */
    private ListActionListener refreshListener = new ListActionListener() {
        @Override
        public void bindRefreshView(NLPullRefreshView refreshView) {
            // The id must be recorded, or onHttpResult drops the reply and setRefreshComplete is
            // never called for this pull.
            int sequence = RequestManager.getInstance().getDepartments(getHttpCallback());
            requestIds.add(sequence);
        }
    };

    /**
     * 添加部门监听
     */
    private ActionCallback addListener = new ActionCallback() {
        @Override
        public void onAction() {
            // 10000 is the request code that onActivityResult checks, so a RESULT_OK from the add
            // screen reloads the list; no entity is passed here.
            IntentUtil.startAddDepartment(DepartMentManagerActivity.this, 10000, 10001, "新建部门", null);
        }
    };

    /**
     * 销毁修改对话框
     */
    private void dismissEditDialog() {
        // Nulling the field lets later calls see that no action dialog is open.
        if (editDialog != null) {
            editDialog.dismiss();
            editDialog = null;
        }
    }

    private void showEditDialog(final PDepartmentEntity entity) {
        dismissEditDialog();

        editDialog = new ModifyDialog(DepartMentManagerActivity.this, R.style.MyDialogBg);
        // Levels one and two both use style 5 and wire onStart, onReset and onStop; level three
        // uses style 6 with a different mapping.
        editDialog.applyStyle(5);
        editDialog.setListener(new ActionHandler() {
            @Override
            public void onStart() { // 编辑
                super.onStart();
                // Editing and adding both open the add screen with the tapped entity and the same
                // codes; only the title differs. A RESULT_OK back with code 10000 reloads the
                // list.
                IntentUtil.startAddDepartment(DepartMentManagerActivity.this, 10000, 10002, "编辑部门", entity);
                ReportController.getInstance().reportEvent("e_departmentManageInfo");
            }

            @Override
            public void onReset() { // 新增
                super.onReset();
                IntentUtil.startAddDepartment(DepartMentManagerActivity.this, 10000, 10002, "新增部门", entity);
                ReportController.getInstance().reportEvent("e_departmentManageInfo");
            }

            @Override
            public void onStop() { // 删除
                super.onStop();
                // 当部门有联系人的时候，不能删除
                if (entity.num != null && Integer.parseInt(entity.num) > 0) {
                    showTipDialog(null, getString(R.string.staff_delete_no));
                } else {
                    showDeleteDialog(entity);
                }
                ReportController.getInstance().reportEvent("e_departmentManageInfo");
            }
        });
        editDialog.show();
    }

    private void showEditDialog(final PDepartmentLevelThreeEntity entity) {
        dismissEditDialog();

        editDialog = new ModifyDialog(DepartMentManagerActivity.this, R.style.MyDialogBg);
        // With this style the callbacks are swapped: onStart deletes and onReset edits, while
        // onStop is not overridden.
        editDialog.applyStyle(6);
        editDialog.setListener(new ActionHandler() {
            @Override
            public void onStart() { // 删除
                super.onStart();
                if (entity.num != null && Integer.parseInt(entity.num) > 0) {
                    showTipDialog(null, getString(R.string.staff_delete_no));
                } else {
                    showDeleteDialog(entity);
                }
                ReportController.getInstance().reportEvent("e_departmentManageInfo");
            }

            @Override
            public void onReset() { // 编辑
                super.onReset();
                // Level-three departments use their own edit launcher and have no add action.
                IntentUtil.startEditThreeDepartment(DepartMentManagerActivity.this, 10000, 10002, "编辑部门", entity);
                ReportController.getInstance().reportEvent("e_departmentManageInfo");
            }

        });
        editDialog.show();
    }

    private void showEditDialog(final PDepartmentLevelTwoEntity entity) {
        dismissEditDialog();

        editDialog = new ModifyDialog(DepartMentManagerActivity.this, R.style.MyDialogBg);
        editDialog.applyStyle(5);
        editDialog.setListener(new ActionHandler() {
            @Override
            public void onStart() { // 编辑
                super.onStart();
                // Level two launches startAddTwoDepartment for both edit and add, again with
                // request code 10000.
                IntentUtil.startAddTwoDepartment(DepartMentManagerActivity.this, 10000, 10002, "编辑部门", entity);
                ReportController.getInstance().reportEvent("e_departmentManageInfo");
            }

            @Override
            public void onStop() { // 删除
                super.onStop();
                if (entity.num != null && Integer.parseInt(entity.num) > 0) {
                    showTipDialog(null, getString(R.string.staff_delete_no));
                } else {
                    showDeleteDialog(entity);
                }
                ReportController.getInstance().reportEvent("e_departmentManageInfo");
            }

            @Override
            public void onReset() { // 新增
                super.onReset();
                IntentUtil.startAddTwoDepartment(DepartMentManagerActivity.this, 10000, 10002, "新增部门", entity);
                ReportController.getInstance().reportEvent("e_departmentManageInfo");
            }
        });
        editDialog.show();
    }

    private void showTipDialog(String title, String tips) {
        // Any tip already open is dismissed first, so the field always refers to the visible one.
        dismissTipDialog();

        tipDialog = new InfoDialog(DepartMentManagerActivity.this, R.style.MyDialogBg);
        tipDialog.setContent(title, tips);
        tipDialog.setType(1);
        tipDialog.show();
    }

    private void showDeleteDialog(final PDepartmentEntity entity) {
        // The action dialog is closed before the confirmation is shown, so the two never overlap.
        dismissEditDialog();

        deleteDialog = new ConfirmDialog3(DepartMentManagerActivity.this, R.style.MyDialogBg);
        deleteDialog.setMessageType(9);
        deleteDialog.setListener(new ToggleCallback() {

            @Override
            public void onOn() {
                // Confirming sends the removal by id and records its sequence; the
                // DepartmentRemoveParser reply then triggers a reload. onOff does nothing, so
                // cancelling leaves the list as it was.
                int requestId = RequestManager.getInstance().removeDepartment(getHttpCallback(), entity.id);
                requestIds.add(requestId);
            }

            @Override
            public void onOff() {

            }
        });
        deleteDialog.show();
    }

    private void showDeleteDialog(final PDepartmentLevelThreeEntity entity) {
        dismissEditDialog();

        deleteDialog = new ConfirmDialog3(DepartMentManagerActivity.this, R.style.MyDialogBg);
        deleteDialog.setMessageType(9);
        deleteDialog.setListener(new ToggleCallback() {

            @Override
            public void onOn() {
                // Same removal request as the level-one case, keyed by this level-three entity's
                // id.
                int requestId = RequestManager.getInstance().removeDepartment(getHttpCallback(), entity.id);
                requestIds.add(requestId);
            }

            @Override
            public void onOff() {

            }
        });
        deleteDialog.show();
    }

    private void showDeleteDialog(final PDepartmentLevelTwoEntity entity) {
        dismissEditDialog();

        deleteDialog = new ConfirmDialog3(DepartMentManagerActivity.this, R.style.MyDialogBg);
        deleteDialog.setMessageType(9);
        deleteDialog.setListener(new ToggleCallback() {

            @Override
            public void onOn() {
                // Same removal request, keyed by this level-two entity's id.
                int requestId = RequestManager.getInstance().removeDepartment(getHttpCallback(), entity.id);
                requestIds.add(requestId);
            }

            @Override
            public void onOff() {

            }
        });
        deleteDialog.show();
    }

    /**
     * 销毁提示对话框
     */
    private void dismissTipDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }

    /**
     * 初始化view
     */
    private void initViews() {

        // Views can be looked up only after setContentView, which onCreate calls before initViews.
        header = (KeZhanHeader) findViewById(R.id.header_department_manager);
        header.setMode(6);
        header.setTxtRight(getString(R.string.add_new_department));
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                ReportController.getInstance().reportEvent("e_departmentManageBack");
                DepartMentManagerActivity.this.finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();

                // Same launch as addListener, with an analytics event reported after it.
                IntentUtil.startAddDepartment(DepartMentManagerActivity.this, 10000, 10001, "新建部门", null);
                ReportController.getInstance().reportEvent("e_departmentManageAdd");
            }
        });

        String title = getResources().getString(R.string.departmentmanager_title);
        header.setTitle(title);
        header.setRightImage(R.drawable.caiwu_ji_add);

        listPage = (MsgPage) findViewById(R.id.listview_department);
        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);

        listPage.setListViewScrollBar(true);
        // The list's own empty state gets addListener, whose action opens the add screen with
        // request code 10000.
        listPage.setEmpty(6, addListener);
        listPage.setRefreshListener(refreshListener);
        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);

        // Until the first reply arrives, the list is hidden and the blank view shows its loading
        // state.
        listPage.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
    }

    private void showEmptyView() {
        // Used when a list load fails. Tapping the blank view shows loading again and resends
        // getDepartments, recording the id like every other request.
        emptyView.showEmpty();
        emptyView.setBlankListener(new BlankEmptyView.BlankListener() {
            @Override
            public void onBlankClick() {
                // 刷新
                emptyView.showLoading();
                int sequence = RequestManager.getInstance().getDepartments(getHttpCallback());
                requestIds.add(sequence);
            }
        });
    }

    /**
     * Every reply closes the loading dialog first. Only replies whose requestId is in requestIds
     * are processed further.
     */
    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        hideLoadingDialog();
        if (requestIds.contains(requestId)) {
            if (result instanceof DepartmentListHandler) {
                // Refresh is ended for every recorded list reply, whether it succeeded or not.
                listPage.setRefreshComplete(true);
                DepartmentListHandler response = (DepartmentListHandler) result;
                if (response != null && response.success) {
                    listPage.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    emptyView.hideEmpty();
                    departments = response.departmentList;
                    // The adapter is created once, on the first successful reply, with null when
                    // the list is empty or null; later replies only swap the data.
                    if (adapter == null) {
                        if (departments != null && departments.size() > 0) {
                            adapter = new DepartmentAdapter(departments);
                        } else {
                            adapter = new DepartmentAdapter(null);
                        }
                        adapter.setFooterMode(11);
                        listPage.setListAdapter(adapter);
                    } else {
                        adapter.setData(departments);
                    }
                    // The click listener is set again after every successful load.
                    adapter.setDepartmentLevelOneClickListener(itemListener);
                } else {
                    // On failure the blank view is switched to its retry state.
                    showEmptyView();
                }
            }

            if (result instanceof DepartmentRemoveParser) {
                DepartmentRemoveParser response = (DepartmentRemoveParser) result;
                // A successful delete reloads the list and shows the server message. A failed one
                // shows the server message if it is non-empty, otherwise the generic load error.
                if (response != null && response.success) {
                    int requstId = RequestManager.getInstance().getDepartments(getHttpCallback());
                    requestIds.add(requstId);
                    showToast(response.message);
                } else if (response != null && !TextUtils.isEmpty(response.message)) {
                    showToast(response.message);
                } else {
                    showToast(getString(R.string.common_load_err));
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from a screen started with code 10000 reloads the list. The loading
        // dialog opened here is closed by hideLoadingDialog at the start of onHttpResult.
        if (resultCode == RESULT_OK && requestCode == 10000) {
            showLoadingDialog(getResources().getString(R.string.common_sending));
            //更新部门列表
            int sequence = RequestManager.getInstance().getDepartments(getHttpCallback());
            requestIds.add(sequence);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_manager_layout);
        initViews();
        // The first load is sent after initViews, because its reply updates listPage and
        // emptyView.
        int sequence = RequestManager.getInstance().getDepartments(getHttpCallback());
        requestIds.add(sequence);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted so the analytics event is reported before finishing; super is not
        // called for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 返回
            ReportController.getInstance().reportEvent("e_departmentManageBack");
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
