/*
 * Shows a screen that loads one staff invitation from the server and lets the user share its link
 * to the WeChat timeline or to QQ. onCreate builds the views with the empty view covering the
 * screen in a loading state, then sends the invite request and records its id in loadRequestIds.
 * onHttpResult acts only on recorded ids: on success it stores the invite and hides the empty
 * view; otherwise it turns the empty view into a retry control that sends the request again. Both
 * share buttons read the stored invite. Leaving by the header button or the back key reports the
 * same event and finishes.
 */
package com.veldato.kezhansas.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.ReportController;
import com.veldato.kezhansas.account.ShareController;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entityv2.PAgencyInviteEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.AgencyInviteResponse;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.share.ShareEntity;
import com.veldato.kezhansas.share.ShareUtil;

import java.util.ArrayList;
import java.util.List;

public class InviteStaffActivity extends BaseTaskActivity implements View.OnClickListener {

    /**
     * Set only when a tracked response reports success; onClick copies its school name, content
     * and invite URL into each share entity.
     */
    private PAgencyInviteEntity inviteEntity;

    private ShareEntity weixinShareEntity;
    private ShareEntity qqShareEntity;
    private KeZhanHeader header;
    private Button shareWeixinButton;
    private Button shareQqButton;
    private BlankEmptyView emptyView;

    /**
     * Ids of every invite request sent from here: the first load and each retry. Results with
     * other ids are ignored, and ids are never removed, so a late reply to an earlier attempt is
     * still accepted.
     */
    private List<Integer> loadRequestIds = new ArrayList<Integer>();

    /* 分享的图片 */
    private String picUrl = "http://res.app-host.example/static/saasm/images/app_enjoy_logo_0ce133.png";

    private void initViews() {
        header = (KeZhanHeader) findViewById(R.id.header_staff_invite);
        header.setMode(1);
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                ReportController.getInstance().reportEvent("e_staffInviteBack");
                InviteStaffActivity.this.finish();
            }
        });
        String strJobName = this.getResources().getString(R.string.staff_invite_title);
        header.setTitle(strJobName);

        shareWeixinButton = (Button) findViewById(R.id.btn_share_weixin);
        shareWeixinButton.setOnClickListener(this);
        shareQqButton = (Button) findViewById(R.id.btn_share_qq);
        shareQqButton.setOnClickListener(this);

        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);
        // The empty view stays visible and spinning until a tracked response arrives; the share
        // buttons sit under it until then.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
    }


    /**
     * Switches the empty view to its error state and makes a tap on it resend the invite request.
     * The new id joins loadRequestIds so its reply passes the check in onHttpResult.
     */
    private void setupEmptyView(){
        emptyView.showErrorState();
        emptyView.setBlankListener(new BlankEmptyView.BlankListener() {
            @Override
            public void onBlankClick() {
                emptyView.showLoading();

                int requestId = RequestSender.getInstance().requestEmployeeInvite(InviteStaffActivity.this.getHttpCallback());
                loadRequestIds.add(requestId);
            }
        });
    }



    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // The loading dialog is hidden for every result, before the request id is checked.
        hideLoadingDialog();
        // A null or non-invite result leaves response null, which is handled as a failed load.
        if(loadRequestIds.contains(requestId)) {
            AgencyInviteResponse response = result instanceof AgencyInviteResponse ? (AgencyInviteResponse) result : null;
            if (response != null && response.success) {
                emptyView.setVisibility(View.GONE);
                emptyView.stopLoading();
                // Each successful tracked reply overwrites the stored invite, so the buttons
                // always use the latest one.
                inviteEntity = response.invite;
            } else {
                setupEmptyView();
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The WeChat share carries title, content and link only; the QQ branch below also
            // attaches picUrl.
            case R.id.btn_share_weixin:
                weixinShareEntity = new ShareEntity();
                weixinShareEntity.title = inviteEntity.schoolName;
                weixinShareEntity.contents = inviteEntity.content;
                weixinShareEntity.targetUrl = inviteEntity.inviteUrl;

                if(ShareUtil.isWeChatInstall()){
                    ShareController.getInstance().shareLinkToWxTimeline(weixinShareEntity);
                }else{
                    Global.showToast("微信未安装");
                }
                // The event is reported whether or not the app was installed, after either the
                // share call or the toast.
                ReportController.getInstance().reportEvent("e_staffInviteWeiXin");
                break;
            case R.id.btn_share_qq:
                qqShareEntity = new ShareEntity();
                qqShareEntity.title = inviteEntity.schoolName;
                qqShareEntity.contents = inviteEntity.content;
                qqShareEntity.targetUrl = inviteEntity.inviteUrl;
                qqShareEntity.picUrl = picUrl;
                if(ShareUtil.isQQInstall()){
                    ShareController.getInstance().shareToQQ(this, qqShareEntity);
                }else{
                    Global.showToast("手机QQ未安装");
                }
                ReportController.getInstance().reportEvent("e_staffInviteQQ");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_staff_layout);
        initViews();

        // The request is sent after initViews so the empty view is already showing its spinner
        // when the reply comes back.
        int requestId = RequestSender.getInstance().requestEmployeeInvite(getHttpCallback());
        loadRequestIds.add(requestId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ReportController.getInstance().reportEvent("e_staffInviteBack");
            finish();
            // The back key reports the same event as the header's back button and finishes
            // directly, without passing the key to the superclass.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
