package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

/**
 * 首页试听预约
 */
public class PHomeBooksEntity implements Serializable {

    /**
     * One visit booking shown on the home page; every field is a String.
     */
    public String name; // 客户姓名
    public String sex;
    public String headimgurl; // 头像
    public String dur_time; // 预约时长
    public String submit_time; // 提交时间
    public String id; // 预约id
}
