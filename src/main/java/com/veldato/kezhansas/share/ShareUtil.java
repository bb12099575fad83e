/*
 * Static shortcuts that report whether WeChat, QQ or Weibo is installed, each delegating to
 * ShareUtils with the app-wide Global.context.
 */
package com.veldato.kezhansas.share;

import com.veldato.common.app.Global;

/**
 * 各分享客户端是否已安装。
 */
public class ShareUtil {

    public static boolean isWeChatInstall() {
        return ShareUtils.isInstalled(Global.context, ShareUtils.PKG_WECHAT);
    }

    public static boolean isQQInstall() {
        return ShareUtils.isQQInstalled(Global.context);
    }

    public static boolean isInstallSinaWB() {
        return ShareUtils.isInstalled(Global.context, ShareUtils.PKG_WEIBO);
    }
}
