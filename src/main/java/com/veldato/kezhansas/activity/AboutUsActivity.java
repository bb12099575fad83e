/*
 * Shows the about screen: the installed version, a row that reports whether a newer version
 * exists, and a row that opens a web page. On create it builds the rows and sends one upgrade
 * request, and records its id so that onHttpResult ignores replies to other requests. A reply with
 * is_update equal to 1 is kept in upgradeEntity and marks the row as new. Tapping that row then
 * opens UpgradeDialog, whose callbacks open the download link, close the dialog, or, for a forced
 * upgrade, clean up resources and finish.
 */
package com.veldato.kezhansas.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.ResourceController;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.UpgradeDialog;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.MyInfoItemView;
import com.veldato.kezhansas.entityv2.PUpgradeEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.UpgradeResponse;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ResultCallback;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

public class AboutUsActivity extends BaseTaskActivity{

    private MyInfoItemView newVersionItem; // 最新版本
    private UpgradeDialog upgradeDialog; // 更新对话框

    private PUpgradeEntity upgradeEntity; // 升级信息
    /**
     * Ids of requests sent from this screen; onHttpResult drops any reply whose id is not listed.
     */
    private List<Integer> requestIds = new ArrayList<Integer>();

    private void initViews(){
        KeZhanHeader header = (KeZhanHeader)findViewById(R.id.header_about_us);
        header.setTitle(getString(R.string.myinfo_item_about));
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        MyInfoItemView currentVersionItem = (MyInfoItemView)findViewById(R.id.item_current_version);
        currentVersionItem.setItemType(13);
        // The current version row shows V followed by Global.versionName.
        currentVersionItem.setTailStr("V" + Global.versionName);

        newVersionItem = (MyInfoItemView)findViewById(R.id.item_new_version);
        newVersionItem.setItemType(14);
        newVersionItem.setIBtnListener(new ViewAdapter() {
            @Override
            public void onViewClick(View v) {
                // 有更新才提示
                if(upgradeEntity != null && upgradeEntity.update_upgrade != null && upgradeEntity.update_upgrade.is_update == 1){
                    // This is reached only after a reply with is_update 1 has set upgradeEntity,
                    // and the dialog callbacks then read it without their own null check.
                    showUpgradeDialog();
                }
            }
        });

        MyInfoItemView moreItem = (MyInfoItemView)findViewById(R.id.item_about_more);
        moreItem.setItemType(15);
        moreItem.setIBtnListener(new ViewAdapter() {
            @Override
            public void onViewClick(View v) {
                IntentUtil.startWebViewShare(AboutUsActivity.this,"http://about.example/html/about/about.html");
            }
        });

    }

    // 显示是否有新版本
    private void showNewVersionState(boolean isNew){
        if(isNew){
            // The boolean overload of setTailStr marks the new-version state, while the false
            // branch shows a fixed text instead.
            newVersionItem.setTailStr(isNew);
        }else{
            newVersionItem.setTailStr("无新版");
        }
    }

    // 请求升级信息
    private void requestUpgradeInfo(){
        // The returned id is recorded so the reply can be matched in onHttpResult.
        int requestId = RequestSender.getInstance().requestPublicAppUpgrade(getHttpCallback());
        requestIds.add(requestId);
    }


    // 展示版本升级对话框
    private void showUpgradeDialog(){
        // Any earlier dialog is closed first so that repeated taps do not stack dialogs.
        dismissUpgradeDialog();
        upgradeDialog = new UpgradeDialog(this,R.style.MyDialogBg);
        upgradeDialog.show();
        upgradeDialog.setListener(new ResultCallback() {
            @Override
            public void onComplete() {
                // Any coerce_upgrade value other than 1 lets the user simply close the dialog,
                // while 1 sends the user down the clean-up path in logout.
                if(upgradeEntity.coerce_upgrade != 1){
                    dismissUpgradeDialog();
                }else{
                    logout();
                }
            }

            @Override
            public void onData(Object data) {
                // The download link is opened only when update_upgrade holds a non-empty download
                // string; the data argument itself is not read.
                if(upgradeEntity.update_upgrade!=null){
                    String downloadUrl = upgradeEntity.update_upgrade.download;
                    if(!TextUtils.isEmpty(downloadUrl)){
                        IntentUtil.startUrlView(AboutUsActivity.this,downloadUrl);
                    }
                }
            }
        });
        // The dialog is filled with the upgrade entity only after it is shown and its listener is
        // set.
        upgradeDialog.showUpgrade(upgradeEntity);
    }


    private void dismissUpgradeDialog() {
        if (upgradeDialog != null) {
            upgradeDialog.dismiss();
            upgradeDialog = null;
        }
    }

    // 强制升级时清理资源并关闭
    private void logout(){
        // Resources are cleaned and the app restarted before this screen is finished.
        ResourceController.getInstance().cleanAndRestart();
        finish();
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // Replies to requests that this screen did not send are skipped.
        if(!requestIds.contains(requestId)){
            return;
        }
        if(!(result instanceof  UpgradeResponse)){
            return;
        }
        UpgradeResponse upgradeResponse = (UpgradeResponse)result;
        if(upgradeResponse == null || upgradeResponse.upgrade == null){
            return;
        }
        // 有更新
        if(upgradeResponse.upgrade.update_upgrade != null && upgradeResponse.upgrade.update_upgrade.is_update == 1){
            // The entity is stored only when an update exists, which is the condition the row's
            // click handler checks again.
            upgradeEntity = upgradeResponse.upgrade;
            showNewVersionState(true);
        }else{
            showNewVersionState(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Views are built before the request is sent, so newVersionItem exists when the reply
        // arrives.
        initViews();
        requestUpgradeInfo(); // 请求升级信息
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog that is still showing is closed when the screen is destroyed.
        dismissUpgradeDialog();
    }
}
