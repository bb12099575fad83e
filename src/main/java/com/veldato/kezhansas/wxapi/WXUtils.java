/*
 * Sends an image or a web link to WeChat through the OpenSDK. Both public methods build a
 * WXMediaMessage, attach a thumbnail no larger than 150 px on its longer side, and pass it to
 * send. send creates and registers an API object on every call, labels the request with the
 * message kind plus the current time in milliseconds, and chooses a chat or the timeline as the
 * target. Whether WeChat accepted the request is only logged; callers get no result.
 */
package com.veldato.kezhansas.wxapi;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.veldato.common.app.Global;
import com.veldato.common.log.LogUtils;
import com.veldato.common.storage.ImageFileUtil;
import com.veldato.kezhansas.share.ShareEntity;

/**
 * 微信分享（微信 OpenSDK）
 */
public class WXUtils {

    private static final String TAG = "WXUtils";

    private static final String APP_ID = "YOUR_WX_APP_ID";

    // 缩略图边长，微信要求缩略图小于 32K
    private static final int THUMB_SIZE = 150;

    /**
     * 分享图片
     * @param bitmap 图片
     * @param toSession true 分享给好友，false 分享到朋友圈
     */
    public static void sharePicToWX(Bitmap bitmap, boolean toSession) {
        if (bitmap == null) {
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        // The full bitmap goes in the image object; the thumbnail is a separately scaled copy.
        msg.setThumbImage(scaleThumb(bitmap));
        send(msg, "img", toSession);
    }

    /**
     * 分享链接：标题、描述，有缓存图片时带缩略图
     * @param entity 分享内容
     * @param toSession true 分享给好友，false 分享到朋友圈
     */
    public static void shareMsgToWX(ShareEntity entity, boolean toSession) {
        if (entity == null) {
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(entity.targetUrl));
        msg.title = entity.title;
        msg.description = entity.contents;
        // A thumbnail comes only from an already cached bitmap; nothing is downloaded here. A
        // cache miss sends the link without a thumbnail.
        if (!TextUtils.isEmpty(entity.picUrl)) {
            Bitmap pic = ImageFileUtil.loadCachedBitmap(entity.picUrl);
            if (pic != null) {
                msg.setThumbImage(scaleThumb(pic));
            }
        }
        send(msg, "webpage", toSession);
    }

    private static Bitmap scaleThumb(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // A picture already within 150 px on both sides is used as it is, with no new bitmap.
        if (width <= THUMB_SIZE && height <= THUMB_SIZE) {
            return bitmap;
        }
        // Scaling by the longer side keeps the aspect ratio. For 600x300 the scale is 0.25, giving
        // 150x75.
        float scale = (float) THUMB_SIZE / Math.max(width, height);
        // The max with 1 keeps a very thin picture from getting a zero size. For 3000x10, 10*0.05
        // truncates to 0, and the max raises it to 1.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (width * scale)),
                Math.max(1, (int) (height * scale)), true);
    }

    private static void send(WXMediaMessage msg, String type, boolean toSession) {
        IWXAPI api = WXAPIFactory.createWXAPI(Global.context, APP_ID, true);
        api.registerApp(APP_ID);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Prefixing "img" or "webpage" to the millisecond time gives each request a distinct
        // transaction label.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = toSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // A false result here is only logged.
        boolean sent = api.sendReq(req);
        LogUtils.logInfo(TAG, "[send] " + req.transaction + " sent:" + sent);
    }
}
