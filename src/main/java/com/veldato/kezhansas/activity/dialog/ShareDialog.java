/*
 * Bottom share sheet offering five share targets and a cancel row. setShareEntity must supply the
 * content before a target is tapped, because every share branch reads the stored entity. Each tap
 * checks through ShareUtil that the matching app is installed. It then hands the entity to
 * ShareController, or shows a toast if the app is missing, and dismisses the dialog either way.
 * The qzoneLayout row skips the check and opens the entity's target URL instead.
 */
package com.veldato.kezhansas.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldato.common.app.Global;
import com.veldato.common.log.DeviceUtil;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.ShareController;
import com.veldato.kezhansas.share.ShareEntity;
import com.veldato.kezhansas.share.ShareUtil;
import com.veldato.kezhansas.util.IntentUtil;

/**
 * 分享
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    private final String tag = "ShareDialog";

    /**
     * Activity passed to the share calls that need one, and cast to Context to open the URL.
     */
    private Activity	mAy;

    // 视图
    private TextView cancelText;	 // 取消


    private LinearLayout wechatLayout;
    private LinearLayout qqLayout;
    private LinearLayout momentsLayout;
    private LinearLayout weiboLayout;
    private LinearLayout qzoneLayout;

    private ShareEntity shareEntity;

    public ShareDialog(Activity context, int theme) {
        super(context, theme);
        this.mAy = context;
        configureWindow();
    }

    private void configureWindow(){
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popwin_animation);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void setShareEntity(ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
    }

    @Override
    public void onClick(View v) {

        if (v == wechatLayout) {
            if (ShareUtil.isWeChatInstall()) {
                ShareController.getInstance().shareLinkToWxSession(shareEntity);
            } else {
                Global.showToast("微信未安装");
            }
            dismiss();
        } else if (v == momentsLayout) {
            if (ShareUtil.isWeChatInstall()) {
                ShareController.getInstance().shareLinkToWxTimeline(shareEntity);
            } else {
                Global.showToast("微信未安装");
            }
            dismiss();
        } else if (v == weiboLayout) {
            if (ShareUtil.isInstallSinaWB()) {
                // The share call is wrapped in a Runnable for Global.post instead of running
                // inline. The Runnable reads mAy and shareEntity when it runs, not when it is
                // posted.
                Global.post(new Runnable() {
                    @Override
                    public void run() {
                        ShareController.getInstance().shareToWeibo(mAy,shareEntity);
                    }
                });

            } else {
                Global.showToast("新浪微博未安装");
            }
            dismiss();
        } else if (v == qqLayout) {
            if (ShareUtil.isQQInstall()) {
                ShareController.getInstance().shareToQQ(mAy,shareEntity);
            } else {
                Global.showToast("手机QQ未安装");
            }
            dismiss();
        } else if (v == qzoneLayout) {
            IntentUtil.startUrlView((Context) mAy, shareEntity.targetUrl);
            dismiss();
        } else if (v == cancelText) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.dialog_share, null);

        wechatLayout = (LinearLayout)rootView.findViewById(R.id.layout_wx);
        wechatLayout.setOnClickListener(this);

        qqLayout = (LinearLayout)rootView.findViewById(R.id.layout_qq);
        qqLayout.setOnClickListener(this);

        momentsLayout = (LinearLayout)rootView.findViewById(R.id.layout_pyq);
        momentsLayout.setOnClickListener(this);

        weiboLayout = (LinearLayout)rootView.findViewById(R.id.layout_wb);
        weiboLayout.setOnClickListener(this);

        qzoneLayout = (LinearLayout)rootView.findViewById(R.id.layout_QZone);
        qzoneLayout.setOnClickListener(this);

        cancelText = (TextView)rootView.findViewById(R.id.dialog_cancel);
        cancelText.setOnClickListener(this);

        // Width is the screen minus 50 px, so 1080 gives 1030; height is MATCH_PARENT.
        int width = DeviceUtil.screenWidth - 50;
        setContentView(rootView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
