/*
 * Serializable course detail holding identity, category and description fields, plus ints for
 * minutes, status, period, the audition flag and the age range, and the SKU list of enrolment
 * rules.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 功能描述:课程详情
 */
public class PCourseDetailEntity implements Serializable{

    public String id;
    public String name;
    public String logo;
    public String cate3;
    public String cate3name;
    public String desc;
    public int class_minutes;
    public int status;

    /**
     * Price and tuition stay Strings, while the period and ages are ints.
     */
    public String unit_price; //课程收费-单价
    public String tuition; //课程课时

    public String ctype_desc;//课程类型
    public int class_period;//课程周期 单位：课
    public int listen_once;//是否支持旁听 ： 0 不支持  1 支持
    public String listen_info;//试听信息
    public int start_age;//开始年龄
    public int end_age;//结束年龄
    public ArrayList<PCourseSKUItemEntity> skus; // 报课规则
}
