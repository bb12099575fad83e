/*
 * Describes one article shown on the home page, with its title, summary, image and link.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

/**
 * 首页文章实体
 */
public class PHomeArticleEntity implements Serializable{

    /**
     * Fixes the serialized form version, so compatible field changes do not break deserializing
     * older instances.
     */
    private static final long serialVersionUID = 1L;

    public String title;          //文章标题

    public String short_desp;     //文章描述

    public String imgsrc;         //文章图片

    public long newsid;           //文章id

    public String url;            //文章地址

    public String categname;      //文章分类

    public int categoneid;        //一级栏目编码
}
