package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

/**
 * 获取用户信息 实体类
 */
public class HUserInfoEntity implements Serializable{

    /**
     * type : 1:管理员,0:员工
     * gid : 管理员权限分组
     * status : 0:正常
     * sex : 0:男,1:女
     * rids : 管理员权限分组
     * trial_qrcode : 试听二维码
     * qrcode : 报课二维码
     * worktype : 工作性质    2：兼职 1：全职
     * partJob_stime : 兼职上班时间
     * partJob_etime : 兼职下班时间
     * partJob_week : 兼职上班星期，1：星期一  7：周日
     * is_teacher : 是否是老师 0 :正常 1 老师
     * channel : 渠道
     * channel_phone : 渠道电话
     */

    public String smallpic;

    public String id;
    public String name;
    public String phone;
    public String password;
    public String pic;
    /**
     * Object rather than String, so the parser keeps whatever JSON type arrives; check the type
     * before casting.
     */
    public Object email;
    public String type;
    public String desc;
    public String status;
    public String addtime;
    public String updatetime;
    public String sex;
    public String kzsid;
    public String gids;
    public String login_nums;
    /**
     * Also an Object; check its runtime type before use.
     */
    public Object gid;
    public String sid;
    /**
     * Held as a string, so compare with "1" and "2", not ints.
     */
    public String worktype;	//	worktype = 2 【兼职】 开始时间和结束时间，和兼职三个字段是必填项。	worktype = 1 【全职】首先，兼职开始、结束时间，兼职时间三个字段必须隐藏；
    public String partJob_stime;
    public String partJob_etime;
    public String partJob_week;
    public String teacher_level;        //老师资质级别
    public String teacher_year;        //老师从教年数
    public String teacher_ystime;    //老师配合院校开始时间
    public String teacher_yetime;    //老师配合院校结束时间
    public String busi_name;            //商圈名称
    public String busi_id;                //商圈id
    public String sell_id;                 // 部门id
    public String school_name;        //品牌名称长
    public String school_short_name;        //品牌名称 短
    public String school_phone;    //学校电话
    public String channel;                //渠道
    public String channel_phone;        //渠道电话
    public String cids;                //  菜单权限
    public String qrcode;
    public String school_logo;        //学校logo
    /**
     * A string flag; test against "1", not the int 1.
     */
    public String is_teacher;        //是否是老师 ， 当为1的时候跳转教学后台
    public String is_busilist;        //1：商圈主管   0： 普通成员
    /**
     * Nested service permissions; null when never assigned, so check before reading saas, enroll
     * or trial.
     */
    public HServiceEntity service;
    /**
     * An int, unlike most flags in this class, which are strings.
     */
    public int  is_menu_dist;
    public String rids;
    public String trial_qrcode;
}
