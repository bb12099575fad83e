/*
 * Lets the user pick a business circle and its leader, then returns them to the calling screen,
 * either adding an entry (type 1) or editing the one passed in (type 2). loadIntentData reads the
 * mode, group id, current entry and existing list from the intent, and initViews builds the form
 * from them, so it must run first. Each picker is launched with its own request code, and
 * onActivityResult writes the chosen id and name into the shared circleInfo. Saving appends
 * circleInfo to circleInfos and hands the whole list back under "key_infos" with RESULT_OK.
 */
package com.veldato.kezhansas.activity.drm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.AddCourseInfoItemView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entityv2.HManageCircleInfo;
import com.veldato.kezhansas.http.response.BusinessCircleOpResponse;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * com.veldato.kezhansas.activity.drm.AddManageCircleActivity
 *
 * @ Description:添加商管区组
 */
public class AddManageCircleActivity extends BaseTaskActivity implements View.OnClickListener{

    /**
     * 用来控制界面的行为
     *  = 1，添加
     *  = 2，编辑
     */
    private int type;
    /**
     * Read from the "key_pos" extra and passed unchanged to both selection screens.
     */
    private String groupId;
    private KeZhanHeader headerView;
    private Button saveButton;
    /** 选择职业圈 */
    private AddCourseInfoItemView circleItem;
    /**
     * The entry being edited: taken from "key_data" or created empty. The two pickers write its
     * id, busi_name, busi_admin_uid and admin_uname, and saving appends this same object to
     * circleInfos.
     */
    private HManageCircleInfo circleInfo;
    /**
     * List received under "key_infos". It is passed to both pickers and returned to the caller
     * with circleInfo added.
     */
    private ArrayList<HManageCircleInfo> circleInfos;
    /** 选择圈负责人 */
    private AddCourseInfoItemView leaderItem;
    /**
     * onHttpResult handles a response only if its request id is in this list.
     */
    private List<Integer> requestIds = new ArrayList<>();

    private HeaderButtonListener headerListener = new HeaderButtonListener() {

        @Override
        public void onBackClick() {
            finish();
        }
    };

    private void loadIntentData() {
        type = getIntent().getIntExtra("key_type", -1);
        groupId = getIntent().getStringExtra("key_pos");
        circleInfo = (HManageCircleInfo) getIntent().getSerializableExtra("key_data");
        // An absent "key_data" gives an empty entry, so the pickers and onActivityResult can read
        // and write its fields without a null check.
        if (circleInfo == null) {
            circleInfo = new HManageCircleInfo();
        }

        circleInfos = (ArrayList<HManageCircleInfo>) getIntent().getSerializableExtra("key_infos");

        LogUtils.logInfo(TAG, "mType==" + type + "==mGroupId==" + groupId);
        LogUtils.logInfo(TAG, "addManageCircles==" + circleInfos);
    }

    /**
     * A null or empty server message falls back to the generic request-error string.
     */
    private void showError(String errMsg) {
        if (!TextUtils.isEmpty(errMsg)) {
            showToast(errMsg);
        } else {
            showToast(getResources().getString(R.string.common_str_request_error));
        }
    }

    private void initViews() {
        headerView = (KeZhanHeader) findViewById(R.id.header_add_manage_circle);
        String title = "";
        headerView.setMode(1);
        // Any other type, such as the default -1 when "key_type" is missing, leaves the title
        // empty.
        if (type == 1) {
            title = getString(R.string.drm_add_manage_circle);
        } else if (type == 2) {
            title = getString(R.string.drm_edit_manage_circle);
        }
        headerView.setTitle(title);
        headerView.setIBtnListener(headerListener);

        circleItem = (AddCourseInfoItemView) findViewById(R.id.item_select_circle);
        circleItem.setItemType(55);
        circleItem.setIBtnListener(new ViewAdapter() {

            @Override
            public void onViewClick(View view) {
                super.onViewClick(view);
                // Request code 10000 sends the picked circle to the first branch of
                // onActivityResult. The current circle id is passed in so the picker knows the
                // present choice.
                IntentUtil.startSelectBusinessCircle(AddManageCircleActivity.this, circleInfos, circleInfo.id, groupId, 10000);
            }
        });

        leaderItem = (AddCourseInfoItemView) findViewById(R.id.item_select_circle_leader);
        leaderItem.setItemType(56);
        leaderItem.setIBtnListener(new ViewAdapter() {

            @Override
            public void onViewClick(View view) {
                super.onViewClick(view);
                // Request code 10001 sends the picked leader to the second branch of
                // onActivityResult.
                IntentUtil.startSelectGroupLeaderWithCircles(AddManageCircleActivity.this, circleInfo.busi_admin_uid, groupId, circleInfos,
                        10001, 3);
            }
        });

        saveButton = (Button) findViewById(R.id.bt_save);
        saveButton.setOnClickListener(this);
        // Starts disabled; only updateSaveButton enables it, once both items show text.
        saveButton.setEnabled(false);
        // In edit mode the items are prefilled from circleInfo, and the button is enabled at once
        // if both names are present.
        if (type == 2) {
            fillViews();
            updateSaveButton();
        }
    }

    /**
     * Checks the circle before the leader and toasts only the first missing one. It returns true
     * only when both displayed texts are non-empty.
     */
    private boolean validateInput() {
        boolean result = false;
        if (TextUtils.isEmpty(circleItem.getEditTxtInfo())) {
            showToast(getString(R.string.drm_select_circle_hint));
        } else if (TextUtils.isEmpty(leaderItem.getEditTxtInfo())) {
            showToast(getString(R.string.drm_select_circle_leader_hint));
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Uses the same test as validateInput but shows no toast, so it can run after every change.
     */
    private void updateSaveButton() {
        if (!TextUtils.isEmpty(circleItem.getEditTxtInfo()) && !TextUtils.isEmpty(leaderItem.getEditTxtInfo())) {
            saveButton.setEnabled(true);
        } else {
            saveButton.setEnabled(false);
        }
    }

    /**
     * Only non-empty names are written, so a missing name leaves the item's hint visible.
     */
    private void fillViews() {
        String circleName = circleInfo.busi_name;
        if (!TextUtils.isEmpty(circleName)) {
            circleItem.setEditTxtInfo(circleName);
        }
        String circleLeaderName = circleInfo.admin_uname;
        if (!TextUtils.isEmpty(circleLeaderName)) {
            leaderItem.setEditTxtInfo(circleLeaderName);
        }
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // Responses to requests that this screen did not record are ignored.
        if (requestIds.contains(requestId)) {
            BusinessCircleOpResponse rspEntity = null;
            if (result instanceof BusinessCircleOpResponse) {
                rspEntity = (BusinessCircleOpResponse) result;
                String errorMsg = "";
                if (rspEntity != null) {
                    errorMsg = rspEntity.message;
                }
                // On success, type 1 gets a literal toast and type 2 a string resource. Any other
                // type shows no toast but still returns RESULT_OK and closes.
                if (rspEntity != null && rspEntity.success) {
                    String toastStr = "";
                    if (type == 1) {
                        toastStr = "添加成功";
                    } else if (type == 2) {
                        toastStr = getString(R.string.modifyPwd_modify_succ);
                    }
                    if (!TextUtils.isEmpty(toastStr)) {
                        showToast(toastStr);
                    }
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showError(errorMsg);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns no RESULT_OK, so circleInfo and the items stay as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10000) {
                if (data != null) {
                    String circleId = data.getStringExtra("key_id_new");
                    String circleName = data.getStringExtra("key_data");
                    // The id and name are both stored so the returned entry carries the id and the
                    // item can show the name.
                    circleInfo.id = circleId;
                    circleInfo.busi_name = circleName;
                    circleItem.setEditTxtInfo(circleName);
                    LogUtils.logInfo(TAG, "circleId==" + circleId + "==circleName==" + circleName);
                    updateSaveButton();
                }

            } else if (requestCode == 10001) {
                if (data != null) {
                    String circleLeaderId = data.getStringExtra("key_id_new");
                    String circleLeaderName = data.getStringExtra("key_data");
                    circleInfo.busi_admin_uid = circleLeaderId;
                    circleInfo.admin_uname = circleLeaderName;
                    leaderItem.setEditTxtInfo(circleLeaderName);

                    LogUtils.logInfo(TAG, "circleLeaderId==" + circleLeaderId + "==circleLeaderName==" + circleLeaderName);
                    updateSaveButton();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            if (validateInput()) {
                Intent intent = new Intent();
                // The entry is appended even in edit mode; the caller reads the whole list back
                // from "key_infos".
                circleInfos.add(circleInfo);
                intent.putExtra("key_infos", circleInfos);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_manage_circle);
        // The intent data must be loaded before initViews, which reads type, circleInfo and
        // circleInfos.
        loadIntentData();
        initViews();
    }
}
