/*
 * Creates a market group (type 1) or edits an existing one (type 2). groupInfo is the payload that
 * is sent. It starts empty and is filled by the server detail (edit mode only), by the leader,
 * member and management-circle pickers, and by validateInput just before sending. In add mode the
 * bottom button uploads the group, and a successful create opens the management-circle screen for
 * the new id; that screen's OK result closes this one. In edit mode the detail is fetched on
 * create, and the header's right button sends the update. Every request id is recorded so that
 * onHttpResult can tell which responses belong to this screen.
 */
package com.veldato.kezhansas.activity.drm;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.AddCourseInfoItemView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entityv2.HManageCircleInfo;
import com.veldato.kezhansas.entityv2.HMarketGroupInfo;
import com.veldato.kezhansas.entityv2.HStaffInfo;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.MarketGroupInfoResponse;
import com.veldato.kezhansas.http.response.MarketGroupOpResponse;
import com.veldato.kezhansas.listener.EditableCallback;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * com.veldato.kezhansas.activity.drm.AddMarketGroupActivity
 *
 * @ Description:添加、编辑营销组
 */
public class AddMarketGroupActivity extends BaseTaskActivity implements View.OnClickListener {

    /**
     * 用来控制界面的行为
     *  = 1，添加
     *  = 2，编辑
     */
    private int type;
    /**
     * Value of the "key_pos" extra; in edit mode it is the id whose details are fetched.
     */
    private String groupId;
    private KeZhanHeader headerView;
    private AddCourseInfoItemView groupNameItem, leaderItem, memberItem, manageCircleItem, descItem;
    /**
     * Outgoing payload: id, sell_name, sell_desp, sell_admin_uid and sell_uids are set here piece
     * by piece before the create or update call.
     */
    private HMarketGroupInfo groupInfo;
    /**
     * Group as returned by the detail request; only fillFromRemoteInfo reads it.
     */
    private HMarketGroupInfo remoteGroupInfo;
    private EditText descEdit;
    private Button saveButton;
    /**
     * onHttpResult ignores any response whose request id is not in this list.
     */
    private List<Integer> requestIds = new ArrayList<>();
    /**
     * Staff returned by the member screen; their ids are joined into groupInfo.sell_uids. In edit
     * mode this list starts empty, while sell_uids already holds the ids loaded from the server.
     */
    private ArrayList<HStaffInfo> members;
    /**
     * Circles returned by the management-circle screen. The same list is passed back to that
     * screen each time it opens.
     */
    private ArrayList<HManageCircleInfo> manageCircles;
    private HeaderButtonListener headerListener = new HeaderButtonListener() {

        @Override
        public void onBackClick() {
            finish();
        }

        // The right button exists only in header mode 2, which initViews sets for type 2; the type
        // check repeats that rule.
        @Override
        public void onRightClick() {
            super.onRightClick();
            if (type == 2) {
                if (validateInput()) {
                    // The save response arrives as MarketGroupOpResponse and is handled in the
                    // type 2 branch of onHttpResult.
                    int requestId = RequestSender.getInstance().requestSellUpdate(groupInfo, getHttpCallback());
                    // Recording the id lets onHttpResult accept the update response.
                    requestIds.add(requestId);
                }
            }
        }
    };

    /**
     * Re-evaluates the save state on every edit of the group name.
     */
    private EditableCallback nameWatcher = new EditableCallback() {

        @Override
        public void onEditableChanged(Editable editable) {
            updateSaveButton();
        }

    };

    /**
     * Group info always starts empty here; edit-mode values arrive later from the detail request.
     */
    private void loadIntentData() {
        type = getIntent().getIntExtra("key_type", -1);
        groupId = getIntent().getStringExtra("key_pos");
        LogUtils.logInfo(TAG, "mType==" + type + "==mCircleId==" + groupId);
        groupInfo = new HMarketGroupInfo();
        members = new ArrayList<>();
        manageCircles = new ArrayList<>();
    }

    private void showError(String errMsg) {
        if (!TextUtils.isEmpty(errMsg)) {
            showToast(errMsg);
        } else {
            showToast(getResources().getString(R.string.common_str_request_error));
        }
    }

    private void initViews() {
        headerView = (KeZhanHeader) findViewById(R.id.header_add_group);
        String title = "";
        // Type 1 uses a header without a save action. Type 2 shows a right "save" button, disabled
        // until updateSaveButton finds the form complete.
        if (type == 1) {
            headerView.setMode(1);
            title = getString(R.string.drm_add_market_group);
        } else if (type == 2) {
            headerView.setMode(2);
            headerView.setTxtRight(getString(R.string.save));
            headerView.setRightEnable(false);
            title = getString(R.string.drm_edit_market_group);
        }
        headerView.setTitle(title);
        headerView.setIBtnListener(headerListener);

        groupNameItem = (AddCourseInfoItemView) findViewById(R.id.item_group_name);
        groupNameItem.setItemType(50);
        groupNameItem.setEditFocus();
        // The item caps input at 10 characters, and validateInput also requires at least 2: "A" is
        // rejected and "AB" passes.
        groupNameItem.setEditMaxNum(10);
        groupNameItem.setTxtChangeListener(nameWatcher);

        descItem = (AddCourseInfoItemView) findViewById(R.id.item_group_desc);
        descItem.setItemType(51);

        leaderItem = (AddCourseInfoItemView) findViewById(R.id.item_group_leader);
        leaderItem.setItemType(52);
        leaderItem.setIBtnListener(new ViewAdapter() {

            @Override
            public void onViewClick(View view) {
                super.onViewClick(view);
                // Request code 10000 sends the picked leader to the first branch of
                // onActivityResult. The current leader uid goes in so the picker can show the
                // present choice.
                IntentUtil.startSelectGroupLeader(AddMarketGroupActivity.this, groupInfo.sell_admin_uid, "", 10000,
                        1);
            }
        });

        memberItem = (AddCourseInfoItemView) findViewById(R.id.item_group_member);
        memberItem.setItemType(53);
        // Hint shown in the member item; updateMemberHint later replaces it based on the members
        // list.
        if (type == 2) {
            memberItem.setEditHint(getString(R.string.drm_group_member_hint2));
        } else if (type == 1) {
            memberItem.setEditHint(getString(R.string.drm_group_member_hint1));
        }
        memberItem.setIBtnListener(new ViewAdapter() {

            @Override
            public void onViewClick(View view) {
                super.onViewClick(view);
                // mode of the member list only; the page mode stays unchanged
                int memberMode;
                // Example: after fillFromRemoteInfo copies sell_uids in edit mode, the member list
                // opens with mode 2; in a new group with no members it opens with 1.
                if (TextUtils.isEmpty(groupInfo.sell_uids)) {
                    memberMode = 1;
                } else {
                    memberMode = 2;
                }
                // Request code 10001 sends the returned member list to the second branch of
                // onActivityResult.
                IntentUtil.startMarketMemberList(AddMarketGroupActivity.this, groupInfo.sell_admin_uid, groupInfo.id, members,
                        10001, memberMode);
            }
        });

        manageCircleItem = (AddCourseInfoItemView) findViewById(R.id.item_group_manage_circle);
        manageCircleItem.setItemType(54);
        manageCircleItem.setIBtnListener(new ViewAdapter() {

            @Override
            public void onViewClick(View view) {
                // Request code 10002 sends the returned circles to the third branch; the page type
                // is passed on as it stands.
                IntentUtil.startManageCircle(AddMarketGroupActivity.this, groupInfo.id, manageCircles, 10002, type);
            }
        });

        descEdit = (EditText) findViewById(R.id.et_group_desc);
        saveButton = (Button) findViewById(R.id.bt_save);
        saveButton.setOnClickListener(this);
        // Starts disabled; updateSaveButton enables it only in type 1.
        saveButton.setEnabled(false);

        // In add mode the group has no id yet, so the circle item is hidden and circles are
        // handled after creation through request code 10003. In edit mode saving moves to the
        // header.
        if (type == 1) {
            manageCircleItem.setVisibility(View.GONE);
            saveButton.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            manageCircleItem.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.GONE);
        }
    }

    /**
     * The response comes back as MarketGroupInfoResponse and is handled in the second branch of
     * onHttpResult.
     */
    private void loadGroupInfo() {
        int requestId = RequestSender.getInstance().requestSellDetail(groupId, getHttpCallback());
        requestIds.add(requestId);
    }

    private boolean validateInput() {
        boolean result = false;
        String groupName = groupNameItem.getEditTxtInfo();
        // A null, empty or one-character name fails here before any other check.
        if (TextUtils.isEmpty(groupName) || groupName.length() < 2) {
            showToast(getString(R.string.drm_group_name_is_empty));
        } else {
            // The name is written into groupInfo even if a later check fails.
            groupInfo.sell_name = groupName;
            if (TextUtils.isEmpty(leaderItem.getEditTxtInfo())) {
                showToast(getString(R.string.drm_group_leader_name_hint));
            } else if (TextUtils.isEmpty(groupInfo.sell_uids)) {
                showToast(getString(R.string.drm_group_member_hint1));
            } else {
                // The description is copied only once every check passes, trimmed of outer spaces.
                groupInfo.sell_desp = descEdit.getText().toString().trim();
                result = true;
            }
        }
        return result;
    }

    /**
     * Needs the same three fields as validateInput, without its length rule. It toggles the bottom
     * button in type 1 and the header save button otherwise.
     */
    private void updateSaveButton() {
        if (!TextUtils.isEmpty(groupNameItem.getEditTxtInfo()) && !TextUtils.isEmpty(leaderItem.getEditTxtInfo())
                && !TextUtils.isEmpty(groupInfo.sell_uids)) {
            if (type == 1) {
                saveButton.setEnabled(true);
            } else {
                headerView.setRightEnable(true);
            }
        } else {
            if (type == 1) {
                saveButton.setEnabled(false);
            } else {
                headerView.setRightEnable(false);
            }

        }
    }

    /**
     * Copies the group id only when the name is non-empty, and the leader uid only when the leader
     * name is non-empty. The description goes only into descEdit; validateInput later moves it
     * into groupInfo.
     */
    private void fillFromRemoteInfo() {
        String groupName = remoteGroupInfo.sell_name;
        if (!TextUtils.isEmpty(groupName)) {
            groupNameItem.setEditTxtInfo(groupName);
            groupInfo.id = remoteGroupInfo.id;
        }
        String groupDesc = remoteGroupInfo.sell_desp;
        if (!TextUtils.isEmpty(groupDesc)) {
            descEdit.setText(groupDesc);
        }
        String leaderName = remoteGroupInfo.admin_uname;
        if (!TextUtils.isEmpty(leaderName)) {
            leaderItem.setEditTxtInfo(leaderName);
            groupInfo.sell_admin_uid = remoteGroupInfo.sell_admin_uid;
        }
        String memberIds = remoteGroupInfo.sell_uids;
        if (!TextUtils.isEmpty(memberIds)) {
            groupInfo.sell_uids = memberIds;
        }
        // Loaded data that already meets the save rules enables the header save button at once.
        updateSaveButton();
    }

    /**
     * Chooses the hint from whether the local members list has any entries.
     */
    private void updateMemberHint() {
        if (members != null && members.size() > 0) {
            memberItem.setEditHint(getString(R.string.drm_group_member_hint2));
        } else {
            memberItem.setEditHint(getString(R.string.drm_group_member_hint1));
        }
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        if (requestIds.contains(requestId)) {
            // MarketGroupOpResponse answers create (type 1) or save (type 2);
            // MarketGroupInfoResponse answers the initial load.
            if (result instanceof MarketGroupOpResponse) {
                MarketGroupOpResponse rspEntity = (MarketGroupOpResponse) result;
                String errorMsg = "";
                if (rspEntity != null) {
                    errorMsg = rspEntity.message;
                }
                if (rspEntity != null && rspEntity.success) {
                    // After a create, the new group's id opens the management-circle screen. If
                    // the response carries no id, nothing further happens and this screen stays
                    // open.
                    if (type == 1) {
                        if (rspEntity.entity != null && !TextUtils.isEmpty(rspEntity.entity.id)) {
                            IntentUtil.startManageCircle(AddMarketGroupActivity.this, rspEntity.entity.id, manageCircles, 10003,
                                    type);
                        }
                    } else if (type == 2) {
                        showToast(getString(R.string.modifyPwd_modify_succ));
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    showError(errorMsg);
                }
            } else if (result instanceof MarketGroupInfoResponse) {
                MarketGroupInfoResponse rspEntity = (MarketGroupInfoResponse) result;
                String errorMsg = "";
                if (rspEntity != null) {
                    errorMsg = rspEntity.message;
                }
                if (rspEntity != null && rspEntity.success) {
                    // A successful response that carries no group is treated as a request error.
                    if (rspEntity.marketGroupInfo != null) {
                        remoteGroupInfo = rspEntity.marketGroupInfo;
                        fillFromRemoteInfo();
                    } else {
                        LogUtils.logInfo(TAG, "RspEntity==" + rspEntity.message);
                        showToast(getResources().getString(R.string.common_str_request_error));
                    }
                } else {
                    showError(errorMsg);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10000) {
                if (data != null) {
                    String leaderId = data.getStringExtra("key_id_new");
                    groupInfo.sell_admin_uid = leaderId;
                    String leaderName = data.getStringExtra("key_data");
                    leaderItem.setEditTxtInfo(leaderName);

                    LogUtils.logInfo(TAG, "leaderId==" + leaderId + "==leaderName==" + leaderName);

                    // the leader must not also be listed among the members
                    if (members != null && members.size() > 0) {
                        // The scan keeps the last matching index and removes only that one entry.
                        // For example, if the new leader's id is at index 2, that member is
                        // dropped and sell_uids is rebuilt from the rest.
                        int removePos = -1;
                        for (int i = 0; i < members.size(); i++) {
                            if (TextUtils.equals(leaderId, members.get(i).id)) {
                                removePos = i;
                            }
                        }

                        if (removePos >= 0) {
                            members.remove(removePos);
                        }
                    }
                    // sell_uids is rebuilt from the local list after the removal so both hold the
                    // same members.
                    groupInfo.sell_uids = StrUtils.joinStaffIds(members);

                    updateMemberHint();
                    updateSaveButton();
                }
            } else if (requestCode == 10001) {
                if (data != null) {
                    // The returned list replaces the current one outright, and sell_uids is
                    // recomputed from it.
                    members = (ArrayList<HStaffInfo>) data.getSerializableExtra("key_infos");
                    LogUtils.logInfo(TAG, "addMembers==" + members);

                    updateMemberHint();
                    groupInfo.sell_uids = StrUtils.joinStaffIds(members);
                    updateSaveButton();
                }
            } else if (requestCode == 10002) {
                if (data != null) {
                    manageCircles = (ArrayList<HManageCircleInfo>) data.getSerializableExtra("key_infos");
                    LogUtils.logInfo(TAG, "addManageCircles==" + manageCircles);

                    // The hint shows whether any circle has been chosen.
                    if (manageCircles != null && manageCircles.size() > 0) {
                        manageCircleItem.setEditHint(getString(R.string.drm_group_manage_circle_hint1));
                    } else {
                        manageCircleItem.setEditHint(getString(R.string.drm_group_manage_circle_hint2));
                    }
                    updateSaveButton();
                }
            } else if (requestCode == 10003) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            // Only add mode uploads from this button; edit mode saves through the header.
            if (type == 1 && validateInput()) {
                int requestId = RequestSender.getInstance().uploadMarketGroup(groupInfo, getHttpCallback());
                requestIds.add(requestId);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_market_group);
        loadIntentData();
        initViews();
        // Details are fetched only in edit mode and only when a group id was passed.
        if (type == 2 && !TextUtils.isEmpty(groupId)) {
            loadGroupInfo();
        }
    }
}
