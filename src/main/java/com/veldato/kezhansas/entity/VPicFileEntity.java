/*
 * Picture slot holding a URL, raw bytes, a decoded bitmap, a file path and an isAddPic flag.
 */
package com.veldato.kezhansas.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

public class VPicFileEntity implements Serializable {
	public String url;
	public byte[] mBitmapByte = null;
	public boolean isAddPic = false;
	public Bitmap mBitmap = null;
	public String filePath;
}
