/*
 * Full course detail in which every scalar field, even hours, prices and counts, is a String, so
 * callers parse numbers themselves; photos holds a list of image strings.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 课程详情 数据
 */
public class PCourseInfoEntity implements Serializable {

    public String id;
    public String name;
    public String logo;
    public String categoryId;
    public String type;
    public String hour;
    public String hour_day;
    public String hour_time;
    public String o_tuition;
    public String tuition;
    public String tuition_secret;
    public String desp;
    public String num_enroll;
    public String parentId;
    public String isReview;
    public ArrayList<String> photos;
}
