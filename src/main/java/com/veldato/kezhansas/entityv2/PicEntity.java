/*
 * Picture record with type, URLs, paths, tips and key, plus a helper that takes the file name from
 * a path.
 */
package com.veldato.kezhansas.entityv2;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 图片对象
 * */

public class PicEntity implements Serializable {

	public static final String KEY_STAFFICON = "pic";

	public int mType;
	public String mUrl;
	public String mNetPath;

	public String tips;	// 本地图片 用于 返回修改图片时表示上一步操作。
	public String path;
	public String key = "mkey";	//标识每张图片(由于网络返回无法排序，避免乱序)

	/**
	 * Returns the text after the last slash, so "a/b/c.jpg" gives "c.jpg". A null or empty path,
	 * or one with no slash, gives "".
	 */
	public static final String getFileName(String path){
		String name = "";
		if(!TextUtils.isEmpty(path)){
			int pos = path.lastIndexOf("/");
			if(pos + 1 > 0){
				name = path.substring(pos+1);
			}
		}
		return name;
	}
}
