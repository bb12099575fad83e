package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PTeachingStyleShareInfoEntity implements Serializable {
    /**
    "sid": "",                  分享对象班级sid
    "shareid": "",              分享id
    "student_id": "",           分享给的学生id
    "ctime": "",                分享时间
    "photoid": "",              分享相册id
    "classname": "",            分享给的班级名称
    "schoolUrl": "",            分享页面地址
    "title": "风采标题名",
    "imgsrc": "原图片"          */
    public String sid;
    /**
     * The note above calls sid the class sid, while other entities here describe sid as the
     * organization id.
     */
    public String shareid;
    public String student_id;
    public String ctime;
    public String photoid;
    public String classname;
    public String schoolUrl;
    public String title;
    public String imgsrc;
    /**
     * Not in the note above; like every field here it stays null unless assigned.
     */
    public String schoolname;
}
