package com.veldato.kezhansas.share.intent;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.share.ShareEntity;

import java.io.File;

/**
 * 组装发给指定客户端的系统分享 Intent（ACTION_SEND）。
 */
public class ShareIntentBuilder {

    /**
     * 正文作为文字；picUrl 是存在的本地文件时一并带上图片。
     * 该客户端不能接收时返回 null。
     */
    public static Intent build(ShareEntity entity, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_TEXT, entity.contents);
        if (!TextUtils.isEmpty(entity.title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, entity.title);
        }
        // A web address such as an http link becomes a File that isFile rejects, so such shares go
        // out as text/plain with no stream.
        File pic = TextUtils.isEmpty(entity.picUrl) ? null : new File(entity.picUrl);
        if (pic != null && pic.isFile()) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pic));
        } else {
            intent.setType("text/plain");
        }
        // setPackage limits resolution to the chosen package, so an app that is missing or cannot
        // receive the type gives null.
        if (intent.resolveActivity(Global.context.getPackageManager()) == null) {
            return null;
        }
        return intent;
    }
}
