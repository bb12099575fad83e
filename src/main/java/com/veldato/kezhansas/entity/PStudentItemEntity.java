/*
 * Serializable list-row record for one student that combines contact, course, source, follow-up
 * and time strings with numeric status codes, a list of purchase entries and the nested ditui
 * info. It implements TypedItem so that a list can choose a row layout through getType. That
 * method reads data_type alone; the separate type field plays no part in the choice.
 */
package com.veldato.kezhansas.entity;

import com.veldato.kezhansas.entityv2.PStupBuyInfoEntity;
import com.veldato.kezhansas.msglist.listener.TypedItem;

import java.io.Serializable;
import java.util.List;

public class PStudentItemEntity implements TypedItem, Serializable {
    /**
     * getType reads this field, not the type field on the next line, to pick the row kind.
     */
    public int data_type = 0;
    public int type = 0;

    public String stu_id;
    public String stu_name;
    public int sex = -1;
    public String stu_pic;
    public String phone;
    public String channel_name;  // 信息来源
    public String quick_reply;
    public String name;
    public String course_name;    // 课程名称
    public String school_name;    // 校区名
    public String submit_time;    // 提交时间
    public String signup_time;    // 报名时间
    public String advisory_time;  // 咨询时间
    public String status_desc;

    public String time;
    public String reply;
    public String cids_text;
    public String source_text;
    public String follow_overtime;

    public String intention_text;
    public String class_time;
    public String goal_text;
    public String call_phone;
    public String id;

    /**
     * Has no initializer, so it starts at 0, which equals STATUS_NOT_SURE; the STATUS_ constants
     * below run from 0 to 5.
     */
    public int status;
    public String follow_time;
    public String goal_id;
    public String source_id;
    public String addtime;
    public boolean is_base = false;       // 是否有基础数据
    /**
     * Has no initializer, so it stays null until a list is assigned.
     */
    public List<PStupBuyInfoEntity> order;  // 购买信息
    public PStudentItemDituiInfoEntity ditui;
    public int u_type = 0;

    public String intention_id;
    public String coursename;
    public String advisory_cid;    // 课程ID
    public int foundation = 0;

    public static final int STATUS_NOT_SURE = 0;		// 未确认
    public static final int STATUS_HAS_SURE = 1;		// 已确认
    public static final int STATUS_HAS_SIGN = 2;		// 已签到
    public static final int STATUS_HAS_COMPLETE = 3;	// 已结课
    public static final int STATUS_CANCEL = 4;			// 退款/取消
    public static final int STATUS_INTENT_NOT_SUB = 5;
    public static final int TYPE_STU_P = 0;
    public static final int TYPE_STU_NROMAL = 1;
    public int has_order = 0;

    // data_type 3 maps to list item type 2, everything else to 1
    @Override public int getType() {
        // Starting at 1 lets the default branch leave the value unchanged.
        int type = 1;
        switch (data_type) {
            case 3:
                type = 2;
                break;

            default:
                break;
        }
        return type;
    }

}
