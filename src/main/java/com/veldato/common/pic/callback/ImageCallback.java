/*
 * Callback with no-op defaults, so a subclass overrides only the bitmap, path or error hooks it
 * needs.
 */
package com.veldato.common.pic.callback;

import android.graphics.Bitmap;

/**
 * 图片加载回调
 */
public abstract class ImageCallback {

    public void onBitmapLoaded(Bitmap bitmap) {
    }

    public void onPathLoaded(String path) {
    }

    public void onLoadError(String content) {
    }
}
