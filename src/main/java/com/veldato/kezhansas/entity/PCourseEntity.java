/*
 * Course list row with status and scheduling numbers as ints, plus two client-side flags the list
 * screen can toggle.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

/**
 * 课程数据
 *
 */
public class PCourseEntity implements Serializable {

    public String id;
    public String name;
    public String logo;
    public String tuition;
    public String time_begin;
    public String reason;
    public int tuition_secret;
    public int audit_status;
    public int hour;
    public int hour_day;
    public boolean isSelected;    // 是否选中，客户端数据
    public boolean isHideBottom;  // 是否隐藏底部bar
}
