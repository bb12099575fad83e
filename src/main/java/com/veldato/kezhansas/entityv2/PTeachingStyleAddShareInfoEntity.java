package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PTeachingStyleAddShareInfoEntity implements Serializable {
    /**
    "sid": "动态显示id",
    "shareid": "分享成功之后自动分配的shareid",
    "photoid": "分享的风采照片id，用逗号隔开",
    "student_id": "分享的学员id",
    "thumbnail": "缩略图图片",
    "title": "风采标题名",
    "imgsrc": "原图片",
    "shareUrl": "动态url地址",
    "ctime": "动态分享创建时间。"
    */
    public String sid;
    public String shareid;
    /**
     * The note above says this can hold several ids joined by commas, so split it before treating
     * it as one id.
     */
    public String photoid;
    public String student_id;
    public String thumbnail;
    public String title;
    public String imgsrc;
    public String shareUrl;
    public String ctime;
}
