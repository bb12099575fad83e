/*
 * Lets the user share a set of photos with a description, then pass the resulting link to QQ or
 * WeChat. readIntentExtras joins the ids of every photo in the passed groups into one string and
 * keeps an optional name. initViews shows the groups in a list and prefills the description. The
 * header's right button sends the description and ids. The reply for that request arrives in
 * onHttpResult, which hides the loading dialog. On success, fillShareInfo builds a ShareEntity and
 * opens a share dialog whose callbacks pass that entity to ShareController.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.veldato.common.app.Global;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.ShareController;
import com.veldato.kezhansas.account.UserSessionController;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.ShareDialogV2;
import com.veldato.kezhansas.adapter.TeachingStylePhotoListAdapter;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entityv2.PTeachingStyleAddShareInfoEntity;
import com.veldato.kezhansas.entityv2.PTeachingStylePhotoListEntity;
import com.veldato.kezhansas.entityv2.TeachingStylePhotoItemEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.TeachingStyleAddShareInfoResponse;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.QuadStateAdapter;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.share.ShareEntity;
import com.veldato.kezhansas.share.ShareUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 分享编辑页
 */

public class EditShareInfoActivity extends BaseTaskActivity {

    /**
     * Tag for the log line written each time the share request is sent.
     */
    private String logTag = getClass().getSimpleName();
    private KeZhanHeader headerView;

    //相册描述
    private EditText descriptionEdit;
    //照片展示
    private TeachingStylePhotoListAdapter adapter;
    /**
     * Photo groups passed by the caller; the source of both photoIds and the list on screen. When
     * null or empty, no adapter is set and nothing is listed.
     */
    private ArrayList<PTeachingStylePhotoListEntity> photoList;
    private MsgPage msgPage;
    /**
     * Ids of the share requests sent from this screen; onHttpResult ignores any reply whose id is
     * not recorded here.
     */
    private List<Integer> requestIds = new ArrayList<Integer>();
    /**
     * Starts empty so the first id is appended with no leading comma. It is built once in
     * readIntentExtras and sent unchanged with every share request.
     */
    private String photoIds = "";
    /**
     * Optional name from the intent, used only in the prefilled description.
     */
    private String name;

    /**
     * The share dialog now on screen, if any; fillShareInfo replaces it and onDestroy dismisses
     * it.
     */
    private ShareDialogV2 dialog;
    /**
     * Built from the server reply in fillShareInfo and read by shareListener, so it stays null
     * until a share request succeeds.
     */
    private ShareEntity shareEntity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teaching_style_edit_share_layout);
        readIntentExtras();
        initViews();
    }

    /**
     * Flattens all groups into photoIds. For example, groups [[a,b],[c]] give "a,b,c". Null items
     * and items with an empty photoid add nothing. Ids are joined by single commas, with none at
     * either end.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // Unchecked cast of the serialized extra; a missing extra gives null and leaves photoIds
        // empty.
        photoList = (ArrayList<PTeachingStylePhotoListEntity>) intent.getSerializableExtra("key_public");
        if (photoList != null && photoList.size() > 0) {
            for (int i = 0; i < photoList.size(); i++) {
                PTeachingStylePhotoListEntity entity = photoList.get(i);
                if (entity != null && entity.list.size() > 0) {
                    for (int j = 0; j < entity.list.size(); j++) {
                        TeachingStylePhotoItemEntity itemEntity = entity.list.get(j);
                        if (itemEntity != null && !TextUtils.isEmpty(itemEntity.photoid)) {
                            if (!TextUtils.isEmpty(photoIds)) {
                                photoIds = photoIds + ",";
                            }
                            photoIds = photoIds + itemEntity.photoid;
                        }
                    }
                }
            }
        }
        // Read after the ids, and used later by initViews to build the prefilled description.
        name = intent.getStringExtra("key_name");
    }

    private void initViews() {
        headerView = (KeZhanHeader) findViewById(R.id.teaching_style_edit_share_info);
        headerView.setMode(2);
        headerView.setLeftImage(getResources().getDrawable(R.drawable.close_black));
        headerView.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // The text is read at click time, so any edit the user made to the prefilled title
                // is what gets sent.
                String description = descriptionEdit.getText().toString();
                showLoadingDialog(getResources().getString(R.string.common_sending));
                LogUtils.logInfo(logTag, "photoId:" + photoIds);
                // The returned id is recorded so the reply passes the id check in onHttpResult
                // instead of being dropped.
                int id = RequestSender.getInstance().requestTeachStyleShareAdd(description, photoIds, getHttpCallback());
                requestIds.add(id);
            }
        });

        headerView.setTitle(getResources().getString(R.string.teaching_style_share_title));
        headerView.setTxtRight(getResources().getString(R.string.teaching_style_share_share));

        descriptionEdit = (EditText) findViewById(R.id.et_alblum_description);

        msgPage = (MsgPage) findViewById(R.id.msgpage);
        msgPage.setEnablePullDown(true);
        msgPage.setAutoloadItemCnt(20);
        msgPage.setAutoLoadMore(true);
        msgPage.setListViewScrollBar(true);
        msgPage.setAutoloadItemCnt(20);

        // adapter is only assigned here, and initViews runs once from onCreate, so the first
        // branch creates it when there are photo groups.
        if (adapter == null) {
            if (photoList != null && photoList.size() > 0) {
                adapter = new TeachingStylePhotoListAdapter(photoList, null, null, null);
                adapter.setFooterMode(11);
                msgPage.setListAdapter(adapter);
            }
        } else {
            if (photoList != null && photoList.size() > 0) {
                adapter.setData(photoList);
            }
        }

        String address = UserSessionController.getInstance().getSchoolShortName();
        String title = "";
        // Example: short name A and name B give "AのB 成长点滴"; with no name the result is "Aの 成长点滴".
        if (!TextUtils.isEmpty(name)) {
            title = address + "の" + name + " 成长点滴";
        } else {
            title = address + "の" + " 成长点滴";
        }

        // Because of the fixed suffix the title is never empty here, so the description box is
        // prefilled.
        if (!TextUtils.isEmpty(title)) {
            descriptionEdit.setText(title);
        }

    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // The loading dialog shown on send is hidden only for this screen's own requests; other
        // replies end here.
        if (requestIds.contains(requestId)) {
            hideLoadingDialog();
        } else {
            return;
        }
        // A reply of any other type changes nothing on screen and shows no message.
        if (result instanceof TeachingStyleAddShareInfoResponse) {
            String errMsg = "";
            TeachingStyleAddShareInfoResponse respose = (TeachingStyleAddShareInfoResponse) result;
            if (respose != null && !TextUtils.isEmpty(respose.message)) {
                errMsg = respose.message;
            }
            // The share dialog opens only when a successful reply also carries share info; success
            // without it shows nothing.
            if (respose != null && respose.success) {
                if (respose.addShareInfo != null) {
                    PTeachingStyleAddShareInfoEntity entity = respose.addShareInfo;
                    if (entity != null) {
                        fillShareInfo(entity);
                    }
                }

            } else {
                // A failure shows the server's message when it has one, else a generic request
                // error string.
                if (!TextUtils.isEmpty(errMsg)) {
                    showToast(errMsg);
                } else {
                    showToast(getResources().getString(R.string.common_str_request_error));
                }
            }
        }
    }


    private void fillShareInfo(PTeachingStyleAddShareInfoEntity entity) {
        // Closes an earlier share dialog first, so a second successful send does not stack two
        // dialogs.
        dismissDialog();
        shareEntity = new ShareEntity();
        // A missing share URL becomes an empty string rather than null.
        if (!TextUtils.isEmpty(entity.shareUrl)) {
            shareEntity.targetUrl = entity.shareUrl;
        } else {
            shareEntity.targetUrl = "";
        }
        if (!TextUtils.isEmpty(entity.title)) {
            shareEntity.title = entity.title;
        } else {
            String title = getResources().getString(R.string.app_name);
            shareEntity.title = title;
        }

        // The contents follow the title choice: empty when the server supplied a title, the app's
        // default text when the title fell back to the app name.
        if (!TextUtils.isEmpty(entity.title)) {
            shareEntity.contents = "";
        } else {
            String content = getResources().getString(R.string.app_content);
            shareEntity.contents = content;
        }

        // A missing thumbnail falls back to a fixed image address.
        if (!TextUtils.isEmpty(entity.thumbnail)) {
            shareEntity.picUrl = entity.thumbnail;
        } else {
            shareEntity.picUrl = "http://res.edu-portal.example/static/saasm/images/app_enjoy_logo_0ce133.png";
        }

        dialog = new ShareDialogV2(this, R.style.MyDialogBg);
        dialog.setListener(shareListener);
        dialog.show();
        dialog.setShareType(2);
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the share dialog before the activity is torn down so it does not outlive its
        // window.
        dismissDialog();
        super.onDestroy();
    }



    /**
     * Maps the dialog's callbacks to share targets: onOpen to QQ, onClose to the WeChat timeline,
     * onPause to a WeChat chat. Each one checks that the app is installed and shows a toast if
     * not, and each sends the shareEntity built in fillShareInfo.
     */
    private QuadStateAdapter shareListener = new QuadStateAdapter() {
        @Override
        public void onOpen() {
            if (ShareUtil.isQQInstall()) {
                ShareController.getInstance().shareToQQ(EditShareInfoActivity.this, shareEntity);
            } else {
                Global.showToast("手机QQ未安装");
            }
        }

        @Override
        public void onClose() {
            if (ShareUtil.isWeChatInstall()) {
                ShareController.getInstance().shareLinkToWxTimeline(shareEntity);
            } else {
                Global.showToast("微信未安装");
            }
        }

        // This is the listener's callback, not the activity's lifecycle onPause.
        @Override
        public void onPause() {
            if (ShareUtil.isWeChatInstall()) {
                ShareController.getInstance().shareLinkToWxSession(shareEntity);
            } else {
                Global.showToast("微信未安装");
            }
        }
    };
}
