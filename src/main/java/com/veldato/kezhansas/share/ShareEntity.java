/*
 * Serializable holder for the title, text, link and picture of a share, read field by field by the
 * QQ, system-intent and WeChat share code.
 */
package com.veldato.kezhansas.share;

import java.io.Serializable;

/**
 * 分享内容：标题、正文、链接和图片地址。
 */
public class ShareEntity implements Serializable {

    public String title;
    public String contents;
    public String targetUrl;
    public String picUrl;
}
