/*
 * Describes one to-do item in PHomeListEntity's list. type selects among the three listed sources.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

/**
 * 首页列表项
 */
public class PHomeItemEntity implements Serializable {

    public String id;
    public String sid;
    public String title;
    public int type; // 1.课程转让 2.pc接口 3.app接口
    public String add_time;
    public String content;
    public int status; // 此项主要用做跳转，生效
    public String update_time;
    public boolean vIsFirst; // 是否为第一项
}
