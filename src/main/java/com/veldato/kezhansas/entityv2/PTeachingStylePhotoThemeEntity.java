package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PTeachingStylePhotoThemeEntity implements Serializable{

    public String sid;       //机构id
    public String themeid;   //主题id
    public String name;      //主题名称
    public String ctime;     //创建时间
    public String etime;     //预计过期时间
    public String status;    //状态  1可用  0 不可用
    public boolean vIsSelect;    //是否选择当前主题
}
