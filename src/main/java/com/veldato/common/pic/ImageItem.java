/*
 * A mutable record carrying a bitmap, its target view, URL, shape codes and callback between
 * loader threads, the caches and the UI handler.
 */
package com.veldato.common.pic;

import android.graphics.Bitmap;
import android.view.View;

import com.veldato.common.pic.callback.ImageCallback;

public class ImageItem{
	public Bitmap bitmap;
	public View view;
	public String url;
	public String extra;
	public int shape;
	public int loadType;
	public ImageCallback callback;
}
