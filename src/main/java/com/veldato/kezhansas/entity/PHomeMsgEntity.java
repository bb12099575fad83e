/*
 * Home-page message with server fields plus vImgType and vIsFirst; the two constants are the int
 * values 1 and 2.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

/**
 * 首页 消息
 *
 */
public class PHomeMsgEntity implements Serializable {
    public static final int IMAGE_TYPE_STU = 1;
    public static final int IMAGE_TYPE_TUTION = 2;

    public String id;
    public String content;
    public int type;
    public String title;
    public String time;
    public String addtime;
    public String status;

    public int cate;
    public String tuid;
    public String url;

    public int vImgType;

    public boolean vIsFirst;
}
