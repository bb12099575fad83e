/*
 * Pairs an Android bitmap, null until set, with a text string.
 */
package com.veldato.kezhansas.entity;

import android.graphics.Bitmap;

public class ImageTextEntity {
	public Bitmap bitmap = null;
	public String text;
}
