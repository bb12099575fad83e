/*
 * Shows one role's name, description and permission list, loaded by the id passed in the "key_id"
 * extra. onCreate sends the request and records its id in pendingRequests, and onHttpResult
 * handles only results whose id was recorded. A successful response hides the empty view and fills
 * the views. Any other response turns the empty view into a retry control that sends the same
 * request again and records the new id.
 */
package com.veldato.kezhansas.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.ReportController;
import com.veldato.kezhansas.adapter.RoleLev1Adapter;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.NoScrollListView;
import com.veldato.kezhansas.entityv2.PRoleDetailEntity;
import com.veldato.kezhansas.entityv2.PRoleDetailPermissionEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.RoleDetailResponse;
import com.veldato.kezhansas.listener.HeaderButtonListener;

import java.util.ArrayList;
import java.util.List;

public class RoleDetailActivity extends BaseTaskActivity implements View.OnClickListener {


    private KeZhanHeader header;
    private TextView nameView;
    private TextView descView;
    private NoScrollListView permissionList;
    private BlankEmptyView emptyView;

    private RoleLev1Adapter permissionAdapter;

    /**
     * Passed unchanged to every request, including retries.
     */
    private String roleId;

    /**
     * Ids of role requests sent by this screen. Entries are never removed, so a late reply to an
     * earlier request is still handled.
     */
    private ArrayList<Integer> pendingRequests = new ArrayList<>();

    private void loadExtras(){
        roleId = this.getIntent().getStringExtra("key_id");
        Log.e("dnd", "id:" + roleId);
    }

    private void initViews(){
        header = (KeZhanHeader) this.findViewById(R.id.role_detail_header);
        header.setMode(1);
        header.setTitle("职务详情");
        header.setIBtnListener(new HeaderButtonListener(){
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                ReportController.getInstance().reportEvent("e_positonEditBack");
                finish();
            }
        });

        nameView = (TextView) this.findViewById(R.id.role_detail_name);
        descView = (TextView) this.findViewById(R.id.role_detail_desc);
        permissionList = (NoScrollListView) this.findViewById(R.id.mMsgPage);
        emptyView = (BlankEmptyView) this.findViewById(R.id.mBlankEmptyView);
        // The empty view starts visible in its loading state and covers the content until a
        // successful response arrives.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
    }

    /**
     * Called on a failed or empty response. Each tap shows loading again and issues a new request
     * with the same roleId.
     */
    private void setupEmptyView(){
        emptyView.reset();
        emptyView.setBlankListener(new BlankEmptyView.BlankListener() {
            @Override
            public void onBlankClick() {
                emptyView.showLoading();
                int uuid = RequestSender.getInstance().requestSaasRoleGet(roleId, getHttpCallback());
                pendingRequests.add(uuid);
            }
        });
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        if(pendingRequests.contains(requestId)){
            hideLoadingDialog();
            if(result instanceof RoleDetailResponse){
                RoleDetailResponse response = (RoleDetailResponse) result;
                // Success needs the success flag and a non-null entity; otherwise the retry view
                // is set up.
                if (response != null && success && response.entity != null){
                    emptyView.setVisibility(View.GONE);
                    emptyView.hideLoading();

                    PRoleDetailEntity detailEntity = response.entity;
                    String name = detailEntity.name;
                    String desc = detailEntity.desc;
                    // An empty name or description leaves the view's current text unchanged.
                    if(!TextUtils.isEmpty(name)){
                        nameView.setText(name);
                    }
                    if(!TextUtils.isEmpty(desc)){
                        descView.setText(desc);
                    }
                    ArrayList<PRoleDetailPermissionEntity> data = response.entity.plist;
                    // The adapter is created on the first successful result and reused afterwards.
                    // An empty or missing permission list is passed on as null in both paths.
                    if(permissionAdapter == null){
                        if(data != null && data.size() > 0) {
                            permissionAdapter = new RoleLev1Adapter(data);
                        }else{
                            permissionAdapter = new RoleLev1Adapter(null);
                        }
                        permissionAdapter.setFooterMode(11);
                        permissionList.setAdapter(permissionAdapter);
                    }else {
                        if (data != null && data.size() > 0) {
                            permissionAdapter.setData(data);
                        }else{
                            permissionAdapter.setData((List) null);
                        }
                    }
                }else{
                    setupEmptyView();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_role_detail);
        loadExtras();
        initViews();
        int uuid = RequestSender.getInstance().requestSaasRoleGet(roleId, getHttpCallback());
        pendingRequests.add(uuid);
    }

    /**
     * Back reports the same event as the header's left button, finishes, and returns false. Other
     * keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if(keyCode == KeyEvent.KEYCODE_BACK){
            flag = false;
            ReportController.getInstance().reportEvent("e_positonEditBack");
            finish();
        }else{
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
