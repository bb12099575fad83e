/*
 * Sends content to QQ, WeChat and Weibo. QQ shares go through the Tencent SDK object created with
 * the singleton. WeChat shares are posted through Global to WXUtils. Weibo shares start an
 * activity from an intent built by ShareIntentBuilder. Both QQ paths first check that QQ is
 * installed and show a toast otherwise.
 */
package com.veldato.kezhansas.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.veldato.common.app.Global;
import com.veldato.common.storage.ImageFileUtil;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.share.ShareEntity;
import com.veldato.kezhansas.share.ShareUtils;
import com.veldato.kezhansas.share.intent.ShareIntentBuilder;
import com.veldato.kezhansas.util.StrUtils;
import com.veldato.kezhansas.wxapi.WXUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * 分享对象
 */
public class ShareController {

    private static ShareController instance = null;

    /**
     * Static, yet assigned only in the constructor, so it stays null until getInstance has been
     * called once.
     */
    private static Tencent tencentApi = null;

    private ShareController(){
        tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", Global.context);
    }

    public static ShareController getInstance(){
        if (instance == null) {
            instance = new ShareController();
        }
        return instance;
    }

    public void shareToQQ(Activity activity, ShareEntity entity) {
        // Returns right after the toast without touching the SDK, so no share listener is created.
        if (!ShareUtils.isQQInstalled(Global.context)) {
            Global.showToast("亲您的QQ未安装呢!");
            return;
        }

        Bundle bundle = ShareUtils.buildQQBundle(entity);
        QQShareListener qqShareListener = new QQShareListener(Global.context);
        if (tencentApi != null) {
            // The bundle comes entirely from ShareUtils.buildQQBundle, and results arrive in a new
            // QQShareListener built for each call.
            tencentApi.shareToQQ(activity, bundle, qqShareListener);
        }
    }

    public void shareImageToQQ(Activity activity, String filePath) {
        if (!ShareUtils.isQQInstalled(Global.context)) {
            Global.showToast("亲您的QQ未安装呢!");
            return;
        }
        Bundle bundle = new Bundle();
        // Keys are passed as raw strings to the Tencent SDK; filePath goes under the local-image
        // key, and the app name comes from the activity's resources.
        bundle.putString("imageLocalUrl", filePath);
        bundle.putString("appName", activity.getResources().getString(R.string.app_name));
        bundle.putInt("req_type", 5);
        QQShareListener qqShareListener = new QQShareListener(Global.context);
        if (tencentApi != null) {
            tencentApi.shareToQQ(activity, bundle, qqShareListener);
        }
    }

    /**
     * 使用微信API分享图片给微信好友
     * @param bitmap
     */
    public void shareBitmapToWxSession(final Bitmap bitmap) {
        Global.post(new Runnable() {
            @Override
            public void run() {
                // This friend version passes true and shareBitmapToWxTimeline passes false; the
                // flag is the only difference between them.
                WXUtils.sharePicToWX(bitmap, true);
            }
        });
    }

    /**
     * 使用微信API分享链接给微信好友
     * @param entity
     */
    public void shareLinkToWxSession(final ShareEntity entity) {
        Global.post(new Runnable() {
            @Override
            public void run() {
                WXUtils.shareMsgToWX(entity, true);
            }
        });
    }

    /**
     * 分享到微博
     * @param entity
     */
    public void shareToWeibo(Activity activity, ShareEntity entity) {
        // Changes the caller's entity in place: picUrl becomes the cached file path or stays
        // empty, and contents gain the target URL, so sharing the same entity twice appends the
        // URL twice.
        String cachedPath = entity.picUrl;
        if (!TextUtils.isEmpty(cachedPath)) {
            cachedPath = ImageFileUtil.getCachePath(cachedPath);
        }
        entity.picUrl = cachedPath;
        // 前100个字符 + 链接信息
        entity.contents = StrUtils.truncate(entity.contents, 100) + entity.targetUrl;
        Intent intent = ShareIntentBuilder.build(entity, "com.sina.weibo");
        if (intent != null) {
            // setFlags replaces any flags the builder set, leaving NEW_TASK alone; when build
            // returns null, nothing is started.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    /**
     * 使用微信API分享图片到微信朋友圈
     * @param bitmap
     */
    public void shareBitmapToWxTimeline(final Bitmap bitmap) {
        Global.post(new Runnable() {
            @Override
            public void run() {
                WXUtils.sharePicToWX(bitmap, false);
            }
        });
    }

    /**
     * 使用微信API分享链接到微信朋友圈
     * @param entity
     */
    public void shareLinkToWxTimeline(final ShareEntity entity) {
        Global.post(new Runnable() {
            @Override
            public void run() {
                WXUtils.shareMsgToWX(entity, false);
            }
        });
    }

    /**
     * 自定义 QQ分享回调
     */
    private static class QQShareListener implements IUiListener {

        private Context context;

        public QQShareListener(Context context) {
            this.context = context;
        }

        @Override
        public void onComplete(Object o) {
        }

        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onCancel() {
        }
    }
}
