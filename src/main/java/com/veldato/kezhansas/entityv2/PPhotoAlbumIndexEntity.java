/*
 * Serializable index record for one photo album, holding its ids, name, cover, picture count,
 * class link and timestamps, plus boolean flags that default to false. It has no behaviour.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

/**
 * Entity:图集索引实体
 */
public class PPhotoAlbumIndexEntity implements Serializable
{
    public String albumid;          // 图集id
    public String sid;              // 机构id
    public String name;             // 图集名称
    public String thumbnail;        // 图集封面
    /**
     * The picture count is a String, so callers must parse it before doing arithmetic.
     */
    public String total;            // 图集内的图片数
    public String class_id;         // 班级id
    public String status;
    public String ctime;
    public String intro;
    public String classname;
    public int isdefault;           // 是否默认图集
    public String etime;

    public boolean vIsShowSelectBtn;
    public boolean vIsSelect;

    public boolean isclassend;
}
