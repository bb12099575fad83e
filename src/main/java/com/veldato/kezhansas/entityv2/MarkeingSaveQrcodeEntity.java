/*
 * QR code save item holding a URL, a name, the code text and an Android Bitmap.
 */
package com.veldato.kezhansas.entityv2;

import android.graphics.Bitmap;

import java.io.Serializable;

public class MarkeingSaveQrcodeEntity implements Serializable{
    public String bitmapUrl;
    public String name;
    public Bitmap bitmap;
    public String strCode;
}
