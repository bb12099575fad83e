package com.veldato.kezhansas.entity;

import java.io.Serializable;

/**
 * 银行开户 省市
 *
 */
public class PBankProviceEntity implements Serializable {
    public String id;
    public String name;

    /**
     * By the comments, vIsFirst marks the first entry that shares a vStrAlpha initial.
     */
    public String vStrPinYin;    // 拼音
    public String vStrAlpha;     // 首字母
    public boolean vIsFirst;     // 是否首位 字母
}
