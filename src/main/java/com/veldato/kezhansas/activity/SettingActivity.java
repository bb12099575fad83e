/*
 * Settings screen with entries for password change, notification settings and logout. Logout
 * happens in two phases. Confirming the dialog sends a logout request through RequestSender and
 * records its id in pendingRequestIds. A successful LogoutResponse then runs logout(), which
 * clears the session on a pool thread and posts messages back to handleMsg; handleMsg shows a tip,
 * hides the loading dialog and opens the home tab. A RESULT_OK from the password screen (request
 * code 10000) skips the server request and calls logout() directly.
 */
package com.veldato.kezhansas.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.veldato.common.log.LogUtils;
import com.veldato.common.thread.ThreadPoolManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.dialog.ConfirmDialog;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.account.UserSessionController;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.MyInfoItemView;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.LogoutResponse;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseTaskActivity {
    /**
     * Ids returned by requestLogout; onHttpResult acts only on a LogoutResponse whose id is in
     * this list.
     */
    private List<Integer> pendingRequestIds = new ArrayList<Integer>();
    private ConfirmDialog logoutDialog;

    private void initViews() {
        KeZhanHeader header = (KeZhanHeader) this.findViewById(R.id.header_setting);
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        header.setTitle(getString(R.string.myinfo_setting));

        MyInfoItemView itemPwdModify = (MyInfoItemView) findViewById(R.id.item_pwdedit);
        itemPwdModify.setItemType(1);
        itemPwdModify.setIBtnListener(new ViewAdapter() {
            @Override
            public void onViewClick(View v) {
                // 10000 is the request code that onActivityResult checks before logging out.
                IntentUtil.startModifyPwd(SettingActivity.this, 10000);
            }
        });

        MyInfoItemView remindPush = (MyInfoItemView) findViewById(R.id.item_message_push);
        remindPush.setItemType(12);
        remindPush.setIBtnListener(new ViewAdapter() {
            @Override
            public void onViewClick(View v) {
                IntentUtil.startNotificationSetting(SettingActivity.this);
            }
        });

        View vLogout = findViewById(R.id.ll_logout);
        vLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });
    }

    private void showLogoutDialog() {
        // Any earlier dialog is closed first, so at most one is open and the field always points
        // at the visible one.
        dismissLogoutDialog();
        logoutDialog = new ConfirmDialog(this, R.style.MyDialogBg);
        logoutDialog.show();
        logoutDialog.setType(4);

        logoutDialog.setListener(new ViewAdapter() {
            @Override
            public void onViewLongClick(View v) {
                dismissLogoutDialog();
            }

            @Override
            public void onViewClick(View v) {
                String tips = SettingActivity.this.getResources().getString(R.string.myinfo_logout_loadingtips);
                showLoadingDialog(tips);
                // The id is recorded so onHttpResult can match the reply; the loading dialog stays
                // up until that reply arrives.
                int cookie = RequestSender.getInstance().requestLogout(getHttpCallback());
                pendingRequestIds.add(cookie);
            }
        });
    }

    private void dismissLogoutDialog() {
        if (logoutDialog != null) {
            logoutDialog.dismiss();
            logoutDialog = null;
        }
    }

    private void logout() {
        // Session teardown runs on a pool thread, and every UI change is posted as a message to
        // handleMsg rather than done on this thread.
        ThreadPoolManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                Message remindMsg = Message.obtain();
                remindMsg.what = WHAT_TIPS;
                remindMsg.obj = "退出登录中...";
                sendMsg(remindMsg);

                UserSessionController.getInstance().logout();

                Message msgIndex = Message.obtain();
                msgIndex.what = WHAT_CLOSE_LOADING;
                // The delays are 100 ms to close loading and 150 ms to open home, so the loading
                // dialog is hidden before the home tab starts.
                sendMsgDelay(msgIndex,100);

                Message msgHome = Message.obtain();
                msgHome.what = WHAT_HOME;
                sendMsgDelay(msgHome,150);
            }
        });
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        if (pendingRequestIds.contains(requestId) && (result instanceof LogoutResponse)) {
            // The loading dialog is hidden on both success and failure; only success goes on to
            // logout().
            hideLoadingDialog();
            LogoutResponse rsp = (LogoutResponse) result;
            if (success) {
                LogUtils.logInfo(TAG, "[onRsp] logout succ...");
                logout();
            } else {
                LogUtils.logInfo(TAG, "[onRsp] logout error...");
                this.showToast(getResources().getString(R.string.tips_exit_failed));
            }
        }
    }

    /**
     * Message codes posted from the logout worker and handled in handleMsg.
     */
    private final int WHAT_TIPS = 10001;
    private final int WHAT_CLOSE_LOADING = 10002;
    private final int WHAT_HOME = 10003;

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what){
            case WHAT_TIPS:
                String tips = (String)msg.obj;
                // An empty tip leaves the current loading dialog unchanged.
                if(!TextUtils.isEmpty(tips))
                this.showLoadingDialog(tips);
                break;
            case WHAT_CLOSE_LOADING:
                this.hideLoadingDialog();
                break;
            case WHAT_HOME:
                IntentUtil.startHomeTab((Context) this);
                break;
            default:
                break;
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //密码修改成功后退出登录
        if (resultCode == RESULT_OK && requestCode == 10000) {
            logout();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
    }
}
