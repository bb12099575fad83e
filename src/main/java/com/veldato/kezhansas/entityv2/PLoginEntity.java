package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 登陆实体
 */
public class PLoginEntity implements Serializable {

    /**
     * type starts at 0 in Java, which is none of the listed values, so check that it was set.
     */
    public int type; // 账号类型 -1:机构 1:主账号 2:分支账号 3:渠道
    public String kzsid;
    public String cids; // cid集合， cid,cid
    public String smallpic;
    public String sid; // 机构ID
    public String id; // 账号id
    public String name; // 账号名
    public int status; // 账号冻结：1 生效:2 冻绿：3 离职

    public String phone;
    public String email;
    public String pic; // 头像
    public String desc; // 个性签名
    public String addtime; // 账号添加时间
    public String updatetime; // 更新时间

    public int login_nums; // 登录次数
    public int sex; // 0：女，1：男

    public String school_name;
    public String school_short_name; // 简称
    public String school_logo;
    public String school_phone;

    public String worktype; // 是否是兼职 1:兼职  0:全职
    public String partJob_week; // 兼职工作周 周一：1, 周二：2, 周三：3, 周四：4, 周五：5, 周六：6. 周日：7 如10101，表示周一、周三、周五工作,这个时间需要转化为1, 3, 5
    public String partJob_stime; // 兼职时间起始,10:00:00
    public String partJob_etime; // 兼职时间结束 到店：10:00:00, 离店：20:00:00

    public int is_teacher; // 老师
    public String teacher_level; // 老师级别
    public String teacher_ystime; // 老师预约开始时间
    public String teacher_yetime; // 老师预约结束时间
    public String teacher_year; // 教龄

    public String cookie; // pc登陆认证

    /**
     * services holds loose values while service gives typed flags; either may be null.
     */
    public HashMap<String, Object> services;

    public ServiceEntity service;


    /**
     * Typed service switches; both booleans default to false, hiding the tab and the trial service
     * when unset.
     */
    public static class ServiceEntity implements Serializable {
        public boolean show_kzw_tab; // 入口tab是否显示
        public boolean audition; // 是否显示试听服务
    }

}
