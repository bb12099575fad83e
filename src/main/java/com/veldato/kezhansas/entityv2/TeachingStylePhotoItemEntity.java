package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class TeachingStylePhotoItemEntity implements Serializable{

    public String photoid;
    public String thumb;            //缩略图
    public String sid;              //机构id
    public String student_id;       //学生id
    public String class_id;         //班级id
    public String classname;
    public String student_name;
    public String filename;         //文件名
    public String extension;        //文件后缀
    public String filepath;         //文件路径
    public String filesize;         //文件大小
    public String mime;
    /**
     * Width and height are strings; parse them before computing sizes or aspect ratios.
     */
    public String width;            //图片的宽
    public String height;           //图片的高
    public String themeid;          //风采主题id
    public String themename;        //风采主题名称
    public String ctime;            //创建时间
    public String etime;            //更新时间
    public String albumid;          //网盘相册id-
    /**
     * A separate field from thumb; nothing here keeps the two in step.
     */
    public String thumbnail;        //缩略图地址
    /**
     * A string, so compare it with "1" to test for deleted.
     */
    public String status;           //删除状态 1:删除 0:未删除
    public boolean vIsSelect;       //是否选择（当前图片)
    public boolean vIsShowSelectBtn;//是否显示勾选按钮
}
