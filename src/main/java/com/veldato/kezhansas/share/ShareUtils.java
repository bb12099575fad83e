/*
 * Detects installed share clients by looking their package names up in the package manager, and
 * builds the Bundle for a QQ image-and-text share. isInstalled returns false both for a null
 * context and for a package the system does not know. buildQQBundle copies the four ShareEntity
 * fields as they are, including nulls. It takes the app name from Global.context, so that context
 * must be set before the call.
 */
package com.veldato.kezhansas.share;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.R;

/**
 * 分享相关：判断客户端是否安装，组装 QQ 分享参数。
 */
public class ShareUtils {

    public static final String PKG_QQ = "com.tencent.mobileqq";
    public static final String PKG_WECHAT = "com.tencent.mm";
    public static final String PKG_WEIBO = "com.sina.weibo";

    public static boolean isQQInstalled(Context context) {
        return isInstalled(context, PKG_QQ);
    }

    public static boolean isInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            // Flag 0 asks only for basic package info. An absent package throws
            // NameNotFoundException, which the catch turns into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * QQ 图文分享（req_type 1）：标题、摘要、点击跳转的链接、网络图片。
     */
    public static Bundle buildQQBundle(ShareEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", entity.title);
        bundle.putString("summary", entity.contents);
        bundle.putString("targetUrl", entity.targetUrl);
        bundle.putString("imageUrl", entity.picUrl);
        // This reads the app name through Global.context rather than through a parameter.
        bundle.putString("appName", Global.context.getString(R.string.app_name));
        return bundle;
    }
}
