package com.veldato.kezhansas.entityv2;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 校区基础信息entity
 */
public class PSchoolBaseInfoEntity implements Serializable
{
    /**
     * Audit codes are not contiguous: 3 and 5 to 9 are unused, so compare against the constants,
     * not ranges.
     */
    public static final int AGENCY_AUDIT_PASS = 0;              // 已经通过
    public static final int AGENCY_AUDIT_NOT_SUBMIT_AUDIT = 1;  // 未提交审核
    public static final int AGENCY_AUDIT_HAS_SUBMIT_AUDIT = 2;  // 已经提交审核
    public static final int AGENCY_AUDIT_NOT_PASS = 4;          // 已经审核不通过
    public static final int AGENCY_AUDIT_BIANGENG = 10;         // 变更
    public String address; // 地址
    public String admin_mobile; // 校区主账号登陆手机号码
    public String areaid; // 二级地址code
    public PAreaEntity areaid3; // 三级地址
    public int audit_status; // 审核状态
    public String banner; // 校区banner图片地址
    public String business_hours; // 营业时间
    public String business_hours_end; // 营业结束时间
    public String business_hours_start; // 营业开始时间
    public String channel_uid; //渠道uid
    public ArrayList<PCatChildEntity> cid2; // 课程分类
    public String contacts; // 联系人
    public String cover_license; // 营业执照电子版
    public String desp; // 校区简介
    /**
     * Together with start_age, bounds the age range in years.
     */
    public int end_age; // 最大年龄，单位：岁
    public String establish_date; // 成立日期
    public String inquiry_mobile; // 咨询电话
    /**
     * lat and lng are strings here, unlike the doubles in PProductQrcodeEntity.
     */
    public String lat; // 纬度
    public String license_area; // 注册区域
    public String lng; // 经度
    public String logo; // 机构logo
    public String main_business; // 主营业务
    public String name; // 校区店铺名称
    public String num_teacher; // 员工数量
    public String old_cid2; // 旧版课程分类
    public String old_desp; // 旧版校区简介
    public String orgaid;
    public String pic_license; // 营业执照图片地址
    public String pic_represent; // 法人代表图片地址
    public String pid;
    public String province_areaid; // 一级省份code
    public String sb_short_name; // 简称
    public ArrayList<PCatChildEntity> slave_cid2;
    public int start_age; // 最小年龄，单位：岁
    public String status; // 状态
    public String type; // 类型

    /**
     * Function: logo与营业执照图片是否都已设置
     * return: true 有效 / false 无效
     */
    public boolean isPicAreaLegal() {

        // True only when both logo and pic_license are non-empty; TextUtils.isEmpty treats null
        // and "" as missing.
        boolean isVaild = true;

        if (!TextUtils.isEmpty(logo)) {
            isVaild = true;
        } else {
            isVaild = false;
        }

        // Checked after the logo, so a missing license overrides a valid logo.
        if (TextUtils.isEmpty(pic_license)) {
            isVaild = false;
        }

        return isVaild;
    }
}
