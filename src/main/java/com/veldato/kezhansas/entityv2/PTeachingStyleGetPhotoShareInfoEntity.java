package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PTeachingStyleGetPhotoShareInfoEntity  implements Serializable{
    /**
    title: "风采主题名称",
    themeid: "风采主题的编号ID",
    qrcode: "二维码的地址;",
    thumb: "风采主题的缩略图图片地址",
    original: "风采主题的原图地址",
    schoolname: "学校名称",
    classname: "班级名称（老师为空）",
    photoid:  Integer 风采id*/
    public String title;
    public String themeid;
    public String qrcode;
    public String thumb;
    public String original;
    public String schoolname;
    /**
     * Empty for teachers, per the note above.
     */
    public String classname;
    /**
     * The note calls this an integer, but it is held as a string; parse before numeric use.
     */
    public String photoid;
}
