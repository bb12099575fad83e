package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

/**
 * List-page and detail-page fields share this class; any field that is not set stays null.
 */
public class PClassSignEntity implements Serializable {

    // 列表页相关子字段
    public String arrange;// 排期简介
    public String student_num;// 学生数量
    /**
     * The only int here; status-like codes below are strings, so compare with "0" or "1".
     */
    public int tab_type;

    // 课程详情页
    public String id;
    public String sid;
    public String name;
    public String course_id; //普通班型：0；自有课程：课程id
    public String type;// 课程类型：0普通班型 1普通课程 2排课模式
    public String desc;
    public String outline;//课程大纲id
    public String leader_id;//班主任id
    public String logo;
    public String status;// 课程类型：0课程正常 1结课
    public String ctime;
    public String utime;
    public String stime;//课程开始时间
    public String etime;//课程结束时间

    public String tuition; //课程课时
    public String unit_price; //课程收费-单价  -- 内部课程没有该字段

    public String label;// 标签
    public String month;//课程收费-期数
    public String listen_info;//是否支持旁听 ： 0 不支持  1 支持
    public String listen_once;
    public String qrcode;
    public String photos;
    /**
     * Shelf and audit codes are strings here but ints in PCourseEntity; parse before comparing
     * across the two.
     */
    public String shelf_status;//是否是外放课程 0 不支持  1 支持
    public String audit_status;//是否审核通过 0 不通过  1 通过

}
