/*
 * Serializable record of one student booking or enquiry: contact details, the course asked about,
 * submission, sign-up and trial times, evaluation scores and reply data. The scores, isbuy, sex
 * and status are ints and read as 0 until set, while the other fields are Strings that stay null
 * until set.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

/**
 * 学生预约详情entity
 */
public class PStuBookDetailEntity implements Serializable
{
    public String id;
    public String phone;                    // 电话
    public String name;                     // 名字
    public String cid;                      // 报名相关课程
    public String msg;                      // 消息
    public String time;
    public String course_name;              // 报名课程
    public String class_time;               // 上课时间
    public String evaluation;
    public String update_time;
    /**
     * These are three separate integer ratings, and nothing here combines them into an average.
     */
    public int score_attitude;              // 服务态度评分
    public int score_environment;           // 环境评分
    public int score_effect;                // 授课水平评分
    public String school_name;              // 学院名称
    public String comment_time;             // 评价时间
    public String course_tuition;           // 课程费用
    public String birthday;                 // 生日
    public String orderno;                  // 订单编号
    public int isbuy;                       // 是否转化购买
    public String requirement;              // 需求
    public String quick_msg;
    public String address_name;             // 校区名称
    public String submit_time;              // 意向咨询提交时间
    public String signup_time;              // 报名提交时间
    public int sex;                         // 性别
    public String reply;                    // 回复标识
    public int status;                      // 状态
    public String tuid;
    public String course_logo;
    public String reply_time;
    public String add_time;                 // 注册日期
    /**
     * This is the only boolean field, and it defaults to false, so the reply content starts
     * collapsed.
     */
    public boolean show_detail;   // 是否展开回复内容
    public String intention_trial_time;     // 预约试听时间
}
