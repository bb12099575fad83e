package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

/**
 * class_period is a string here but an int in PCourseDetailEntity; class_minutes of 90 means one
 * and a half hours.
 */
public class PCourseEntity implements Serializable {
    /**
     * These codes are the class_type values below; add a unit to both when extending.
     */
    public static final int CLASS_TYPE_DAY = 0;// 天
    public static final int CLASS_TYPE_JIE = 1;// 节
    public static final int CLASS_TYPE_MINUTE =2; // 分钟
    public static final int CLASS_TYPE_HOUR = 3;// 小时
    public static final int CLASS_TYPE_WEEK = 4;// 周
    public static final int CLASS_TYPE_MONTH = 5;// 月

    public static final int COURSE_STATUE_START = 0;// 开课状态
    public static final int COURSE_STATUE_STOP = 1;// 结课状态

    public static final int COURSE_AUDIT_STATUE_PASS = 0;// 开课状态 生效 已经审核成功
    public static final int COURSE_AUDIT_STATUE_AUDITING = 1;// 开课状态 待审核
    public static final int COURSE_AUDIT_STATUE_NOTPASS = 2;// 开课状态 拒绝

    /**
     * These match shelf_status: 0 on the shelf, 1 off.
     */
    public static final int COURSE_SHELF_STATUE_ON = 0;//课程上架状态 上架
    public static final int COURSE_SHELF_STATUE_OFF = 1;//课程上架状态 下架

    /**
     * "type": "0",//课程类型 0普通班型 1半自由班型 2自有化班型
     */
    public int type;

    public String id;

    public String sid;

    public String name;

    public String logo;

    public String cate3;

    public String desc;

    public String ctime;

    public String utime;

    /**
     * 单位：分钟
     */
    public int class_minutes;

    /**
     * 0：天  1：节 2:分钟  3：小时  4：周  5：月
     */
    public int class_type;

    /**
     * 课程类型描述
     */
    public String ctype_desc;

    public String cate1;

    public String cate2;

    /**
     * "status": "0", 课程状态 0正常 1结课
     */
    public int status;

    /**
     * "tuition": 1, 学费
     */
    public String tuition;

    /**
     * "cate3name": "课程分类名称"
     */
    public String cate3name;

    /**
     * "class_period": "8", 班级周期
     */
    public String class_period;

    public String minage;

    public String maxage;

    public String hasoutline;

    /**
     * 课程大纲
     */
    public String outline;

    /**
     * 单次期数
     */
    public String stage_once;

    /**
     * 单次课次
     */
    public String unit_once;

    /**
     * "unit_price": 1000, 课程价格,每节课时个数* 节数
     */
    public String unit_price;

    /**
     * month stays a string and must be parsed for arithmetic.
     */
    public String month;

    /**
     * 标签
     */
    public String label;

    /**
     * A list here, though PClassSignEntity keeps photos as a single string.
     */
    public List<String> photos;

    /**
     * "kzcid":"3"，// 被共享给总公司的课程ID
     */
    public String kzcid;

    /**
     * "kzorgaid":"3"，// 被共享给总公司的sid
     */
    public String kzorgaid;

    /**
     * "is_pay":"0",//是否可收费 0否 1是   0
     */
    public int is_pay;

    /**
     * "is_local":"0"//是否是本地商家课程 0是 1否
     */
    public int is_local;

    /**
     * "listen_info":"0是否支持旁听 ： 0 不支持  1 支持
     */
    public String listen_info;

    /**
     * "listen_audit_status":"0//是否支持旁听审核状态 ： 0 待审核 1 通过
     */
    public int listen_audit_status;


    /**
     * "listen_once":"0//旁听规则 是单次旁听还是单月旁听 ： 0 单次  1 单月
     */
    public int listen_once;

    /**
     * "audit_status":"0//是否审核成功 ： 0 待审核 1 通过 2不通过
     */
    public int audit_status;

    /**
     * "audit_status_desc":"0//对应audit_status的文字描述
     */
    public String audit_status_desc;

    /**
     * "audit_desc":"0//拒绝原因
     */
    public String audit_desc;

    /**
     * "shelf_status":"0//是否上架 ： 0 上架 1 下架
     */
    public int shelf_status;

    /**
     * 分享的二维码
     */
    public String qrcode;

    /**
     * isSelected and isHideBottom start false; age stays null until set.
     */
    public boolean isSelected;

    /**
     * 最后一项是否显示分割线
     */
    public boolean isHideBottom;

    public String age; //年龄显示
}
