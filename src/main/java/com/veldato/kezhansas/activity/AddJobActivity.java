/*
 * Adds a job post, edits one, or shows it read-only, using the mode given by an int extra.
 * onCreate requests the permission list. When the list arrives, the adapter is built or refreshed,
 * and if a job id was passed, the job's details are fetched. Those details either check the job's
 * permissions in the full list or, in read-only mode, replace the list with the job's own grouped
 * permissions. Text edits and permission toggles call updateSaveButton, which enables confirm only
 * with a non-empty name and at least one checked permission. Every request id goes into
 * pendingRequestIds, so onHttpResult handles only responses to requests started here.
 */
package com.veldato.kezhansas.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.ReportController;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.adapter.PerCatListAdapter;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.ListViewEmptyView;
import com.veldato.kezhansas.component.NoScrollListView;
import com.veldato.kezhansas.component.RequiredTextTipView;
import com.veldato.kezhansas.entity.PPermissionListEntity;
import com.veldato.kezhansas.entity.PpermissionEntity;
import com.veldato.kezhansas.http.RequestManager;
import com.veldato.kezhansas.http.category.AddPostParser;
import com.veldato.kezhansas.http.category.PostEditParser;
import com.veldato.kezhansas.http.category.JobDetailParser;
import com.veldato.kezhansas.http.category.PermissionListParser;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.PerformCallback;

import java.util.ArrayList;

public class AddJobActivity extends BaseTaskActivity implements View.OnClickListener{
    private EditText jobNameEdit;
    private EditText jobDescEdit;

    // 256 = add, 257 = edit, 258 = read-only details
    private int jobType;
    /**
     * Read from "key_id". When it is non-empty, the job's details are fetched after each
     * successful permission load, whatever the mode.
     */
    private String jobId;

    private TextView checkAllText;
    private ImageView selectAllIcon;
    private NoScrollListView permissionList;
    private BlankEmptyView blankView;
    private PerCatListAdapter permissionAdapter;

    /**
     * Holds ids of list, retry, detail, add and edit requests; responses carrying any other id are
     * ignored.
     */
    private ArrayList<Integer> pendingRequestIds = new ArrayList<>();

    private KeZhanHeader header;

    private RequiredTextTipView requiredTip;
    private TextView permissionTitle;

    /**
     * Both the name and the description use this watcher, so either edit re-evaluates save,
     * although only the name is checked there.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSaveButton();

        }
    };

    /**
     * The adapter calls this when permission selection changes; besides refreshing save, it sets
     * the select-all icon from the adapter's getFlowView().
     */
    private PerformCallback permSelectListener = new PerformCallback() {
        @Override
        public void onPerform() {
            LogUtils.logInfo(TAG, "[perSelectChange]  perSelectChange:" );
            updateSaveButton();
            selectAllIcon.setSelected(permissionAdapter.getFlowView());
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_job);
        loadIntent();
        initViews();


        // The list is requested first because the detail request is sent only from onHttpResult
        // after the list has loaded.
        int requestId = RequestManager.getInstance().getPrivilegeList(getHttpCallback());
        pendingRequestIds.add(requestId);

    }

    private void loadIntent(){
        // Defaults to add mode (256) when the extra is absent.
        jobType = getIntent().getIntExtra("key_public", 256);
        jobId = getIntent().getStringExtra("key_id");
    }

    /**
     * Only false has an effect. The name field loses focus entirely, while the description loses
     * only touch-mode focus.
     */
    private void setEditable(boolean b){
        if(!b){
            jobNameEdit.setFocusable(false);
            jobDescEdit.setFocusableInTouchMode(false);
        }
    }

    private void initViews(){
        header = (KeZhanHeader) findViewById(R.id.addJob_header);
        header.setMode(2);
        // Any jobType other than these three keeps mode 2 and sets no title.
        if(jobType == 256){
            header.setTitle(getString(R.string.addJob_title));
        }else if(jobType == 257){
            header.setTitle(getString(R.string.editJob_title));
        } else if (jobType == 258) {
            header.setMode(1);
            header.setTitle("职务详情");
        }
        header.setTxtRight(getString(R.string.common_ok));
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                ReportController.getInstance().reportEvent("e_positonEditBack");
                finish();
            }

            @Override
            public void onRightClick() {
                // With at least one permission checked, only add and edit modes send a request;
                // read-only mode just reports the event.
                super.onRightClick();

                ArrayList<PpermissionEntity> checkedList = permissionAdapter.getCheckedPermissions();
                // A null or empty checked list shows a toast and sends nothing.
                if(checkedList != null && checkedList.size() > 0){
                    ArrayList<String> perIdList = new ArrayList<String>();
                    if(checkedList != null && checkedList.size() > 0 ){
                        for (int i = 0 ;i < checkedList.size();i++){
                            LogUtils.logInfo(TAG, "[onRightClick]  name:" + checkedList.get(i).name );
                            perIdList.add(checkedList.get(i).id);
                        }
                    }

                    String strJobName = jobNameEdit.getText().toString();
                    String strJobDesc = jobDescEdit.getText().toString();

                    if(jobType == 256){
                        // The loading dialog is hidden by onHttpResult, which hides it for any
                        // recorded id.
                        int requestId = RequestManager.getInstance().addPost(getHttpCallback(),strJobName,strJobDesc,perIdList);
                        pendingRequestIds.add(requestId);
                        showLoadingDialog(getString(R.string.common_sending));
                    }else if(jobType == 257){
                        int requestId = RequestManager.getInstance().editPost(getHttpCallback(), jobId , strJobName,strJobDesc,perIdList);
                        pendingRequestIds.add(requestId);
                        showLoadingDialog(getString(R.string.common_sending));
                    }
                    ReportController.getInstance().reportEvent("e_positonEditSure");
                }else{
                    showToast(getString(R.string.add_job_privilege_empty));
                }
            }
        });

        header.setRightEnable(false);

        jobNameEdit = (EditText) findViewById(R.id.edit_jobName);
        jobNameEdit.addTextChangedListener(textWatcher);

        jobDescEdit = (EditText) findViewById(R.id.edit_jobDesc);
        jobDescEdit.addTextChangedListener(textWatcher);

        selectAllIcon = (ImageView) findViewById(R.id.checkBox_all);
        selectAllIcon.setOnClickListener(this);
        checkAllText = (TextView) findViewById(R.id.txt_check);
        checkAllText.setOnClickListener(this);

        permissionTitle = (TextView) findViewById(R.id.txt_per);

        permissionList = (NoScrollListView) findViewById(R.id.mMsgPage);
        // The empty view is inserted into the list's parent at the list's own index, so it takes
        // the list's place in the layout when the adapter is empty.
        ListViewEmptyView emptyView = new ListViewEmptyView(this);
        emptyView.setType(9);
        ViewGroup parent = (ViewGroup)permissionList.getParent();
        parent.addView(emptyView, parent.indexOfChild(permissionList));
        permissionList.setEmptyView(emptyView);

        // Shows loading until the first permission-list response; it is hidden on success or
        // switched to a retry state on failure.
        blankView = (BlankEmptyView) findViewById(R.id.mBlankEmptyView);
        blankView.showLoading();

        requiredTip = (RequiredTextTipView) findViewById(R.id.txt_tips);

        // Read-only mode hides select-all and the required-field tip, and locks both text fields.
        if (jobType == 258) {
            setEditable(false);
            selectAllIcon.setVisibility(View.GONE);
            checkAllText.setVisibility(View.GONE);
            requiredTip.setVisibility(View.GONE);
            permissionTitle.setText("职务权限");
        }
    }

    /**
     * The retry state: tapping it shows loading again and re-requests the list, recording the new
     * id.
     */
    private void initBlankView(){
        blankView.showBlank();
        blankView.setBlankListener(new BlankEmptyView.BlankListener() {
            @Override
            public void onBlankClick() {

                blankView.showLoading();
                int requestId = RequestManager.getInstance().getPrivilegeList(getHttpCallback());
                pendingRequestIds.add(requestId);
            }
        });
    }

    /**
     * For example, a name "Teacher" with two permissions checked enables confirm. An empty name,
     * or an adapter not yet built, disables it. The description is never checked.
     */
    private void updateSaveButton() {
        String jobName = jobNameEdit.getText().toString();
        ArrayList<PpermissionEntity> perData = null;
        if(permissionAdapter != null){
            perData = permissionAdapter.getCheckedPermissions();
        }

        if (!TextUtils.isEmpty(jobName) && perData != null &&perData.size() > 0) {
            header.setRightEnable(true);
        } else {
            header.setRightEnable(false);
        }
    }

    @Override
    protected void onHttpResult(Object response, boolean success, int resultCode, int requestId, int stage) {
        if (pendingRequestIds.contains(requestId)) {
            // Runs for every recorded id, including the first list load, which uses the blank view
            // rather than the loading dialog.
            hideLoadingDialog();
            if(response instanceof PermissionListParser){
                PermissionListParser permistionResult = (PermissionListParser) response;
                // A success with an empty or null list is treated like a failure and shows the
                // retry state.
                if(permistionResult != null && success && permistionResult.permissions != null && permistionResult.permissions.size() > 0){
                    blankView.hideLoading();
                    blankView.setVisibility(View.GONE);
                    // The first successful load creates the adapter and wires its listener and
                    // footer mode once; later loads reuse it through setData.
                    if(permissionAdapter == null){
                        permissionAdapter = new PerCatListAdapter(permistionResult.permissions);
                        permissionAdapter.setChangeListener(permSelectListener);
                        permissionAdapter.setFooterMode(11);
                        permissionList.setAdapter(permissionAdapter);
                    }else{
                        permissionAdapter.setData(permistionResult.permissions);
                    }

                    // The detail request is sent every time the list loads successfully with a job
                    // id, so a retry fetches the details again.
                    if(!TextUtils.isEmpty(jobId)){
                        int requestIds = RequestManager.getInstance().getPostDetail(getHttpCallback(), jobId);
                        pendingRequestIds.add(requestIds);
                        showLoadingDialog(getString(R.string.common_loading));
                    }

                    // Read-only mode hides checks on the full list right away; the list may be
                    // replaced when the details arrive.
                    if (jobType == 258) {
                        permissionAdapter.hideAllChecks();
                    }

                }else{
                    initBlankView();
                }
            }else if(response instanceof JobDetailParser){
                JobDetailParser result = (JobDetailParser) response;
                // setText on both fields fires textWatcher, so the save state is re-evaluated from
                // the loaded name.
                if(result != null && success && result.jobDetail != null){
                    jobNameEdit.setText(result.jobDetail.name);
                    jobDescEdit.setText(result.jobDetail.desc);
                    if(result.jobDetail.plist != null && result.jobDetail.plist.size() > 0){
                        if(permissionAdapter != null)
                        {
                            if (jobType == 258) {
                                // Read-only mode replaces the list with the job's own permissions
                                // grouped by category; if grouping yields nothing, the full list
                                // stays with checks hidden.
                                ArrayList<PPermissionListEntity> list = permissionAdapter.groupPermissionsByCategory(result.jobDetail.plist);
                                if(list != null && list.size() > 0){
                                    permissionAdapter.setData(list);
                                    permissionAdapter.hideAllChecks();
                                }
                            } else {
                                // Other modes check each of the job's permissions inside the full
                                // list, so unchecked ones stay selectable.
                                for (int i = 0; i < result.jobDetail.plist.size(); i++) {
                                    permissionAdapter.selectPermission(result.jobDetail.plist.get(i));
                                }
                            }
                        }
                        // Re-syncs the select-all icon after the job's permissions have been
                        // applied.
                        selectAllIcon.setSelected(permissionAdapter.getFlowView());
                    } else if (permissionAdapter != null && jobType == 258){
                        permissionAdapter.setData(null);
                    }
                }else if(result != null && !TextUtils.isEmpty(result.message)){
                    showToast(result.message);
                }else{
                    showToast("获取职务详情失败！");
                }
            }else if (response instanceof AddPostParser) {
                AddPostParser result = (AddPostParser) response;
                if(result != null && success){
                    showToast(getString(R.string.job_add_succ));
                    // RESULT_OK lets the caller know the post was added.
                    setResult(RESULT_OK);
                    finish();
                }else{
                    showToast(getString(R.string.job_add_err));
                }
            }else if(response instanceof PostEditParser){
                PostEditParser result = (PostEditParser) response;
                if(result != null && success){
                    showToast(getString(R.string.job_edit_succ));
                    setResult(RESULT_OK);
                    finish();
                }else  if(result != null &&  !TextUtils.isEmpty(result.message)){
                    showToast(result.message);
                }else{
                    showToast(getString(R.string.job_edit_err));
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v == checkAllText || v == selectAllIcon){
            // permissions not loaded yet
            if (permissionAdapter == null) {
                return;
            }
            // The new state comes from the icon itself. Checking all re-checks save through
            // updateSaveButton; unchecking all turns it off directly.
            boolean isSelected = selectAllIcon.isSelected();
            selectAllIcon.setSelected(!isSelected);
            if(!isSelected){
                permissionAdapter.checkAll();
                updateSaveButton();
            }else{
                permissionAdapter.uncheckAll();
                header.setRightEnable(false);
            }
            // The event is reported only when the adapter exists, since the method returns earlier
            // otherwise.
            ReportController.getInstance().reportEvent("e_positonEditSelectAll");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reports the same event as the header's back button, finishes, and returns false
        // without passing the key to super.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            ReportController.getInstance().reportEvent("e_positonEditBack");
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
