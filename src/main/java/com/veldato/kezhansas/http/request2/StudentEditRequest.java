/*
 * Carries an edited student record and builds the parameter map for /student/appstu/edit. It has
 * the same fields and snake_case keys as AddPotentialStudentRequest plus stuid, but makes
 * different keys mandatory. name, phone, sex and foundation are always put, so an unset name or
 * phone is sent as a null value. stuid and every other string are added only when non-empty, so
 * clearing such a field to "" sends nothing for it: the key is simply absent.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 编辑学生信息
 */
public class StudentEditRequest extends BaseRequest {

    /**
     * Identifies the student being edited. getParams treats it as optional, so an empty stuid
     * produces a map with no stuid key.
     */
    public String stuid;
    public String name;
    public int sex;
    public String phone;
    public String interest;
    public String sourceId;
    public String advisoryTime;
    public String advisoryCid;
    public String idNumber;
    public int foundation;
    public String goalId;
    public String eduBackground;
    public String qq;
    public String wechat;
    public String birthday;
    public String school;
    public String province;
    public String area;
    public String address;
    public String classWeekday;
    public String classTimeBegin;
    public String classTimeEnd;
    public String followUid;
    public String intentionId;
    public String recommendUid;
    public String progressId;
    public String remark;
    public String familyMember;
    public String familyPhone;
    public String cityId;
    public String areaId;
    public String provinceId;


    @Override
    public String getApiPath() {
        return "/student/appstu/edit";
    }

    @Override
    public Map<String, Object> getParams() {
        // A new HashMap on each call, so the map reflects the fields as they are at call time.
        Map<String, Object> data = new HashMap<String, Object>();

        if (!TextUtils.isEmpty(stuid)) {
            data.put("stuid", stuid);
        }
        // Unlike in the add request, name and phone skip the empty check and are put as they are,
        // null included.
        data.put("name", name);

        // sex and foundation are ints and always sent; an unset value goes out as 0.
        data.put("sex", sex);

        data.put("phone", phone);

        // From here on every string follows one rule: TextUtils.isEmpty is true for null and "",
        // and such values are left out. For example, remark = "" yields no remark key.
        if (!TextUtils.isEmpty(interest)) {
            data.put("interest", interest);
        }

        if (!TextUtils.isEmpty(sourceId)) {
            data.put("source_id", sourceId);
        }

        if (!TextUtils.isEmpty(advisoryTime)) {
            data.put("advisory_time", advisoryTime);
        }

        if (!TextUtils.isEmpty(advisoryCid)) {
            data.put("advisory_cid", advisoryCid);
        }

        if (!TextUtils.isEmpty(idNumber)) {
            data.put("id_number", idNumber);
        }

        data.put("foundation", foundation);

        if (!TextUtils.isEmpty(goalId)) {
            data.put("goal_id", goalId);
        }

        if (!TextUtils.isEmpty(eduBackground)) {
            data.put("edu_background", eduBackground);
        }

        if (!TextUtils.isEmpty(qq)) {
            data.put("qq", qq);
        }

        if (!TextUtils.isEmpty(wechat)) {
            data.put("wechat", wechat);
        }

        if (!TextUtils.isEmpty(birthday)) {
            data.put("birthday", birthday);
        }

        if (!TextUtils.isEmpty(school)) {
            data.put("school", school);
        }

        if (!TextUtils.isEmpty(province)) {
            data.put("province", province);
        }

        // Each id and its text counterpart are put independently, so one can be sent without the
        // other.
        if (!TextUtils.isEmpty(provinceId)) {
            data.put("province_id", provinceId);
        }

        if (!TextUtils.isEmpty(cityId)) {
            data.put("city_id", cityId);
        }

        if (!TextUtils.isEmpty(area)) {
            data.put("area", area);
        }

        if (!TextUtils.isEmpty(areaId)) {
            data.put("area_id", areaId);
        }

        if (!TextUtils.isEmpty(address)) {
            data.put("address", address);
        }

        if (!TextUtils.isEmpty(classWeekday)) {
            data.put("class_weekday", classWeekday);
        }

        if (!TextUtils.isEmpty(classTimeBegin)) {
            data.put("class_time_begin", classTimeBegin);
        }

        if (!TextUtils.isEmpty(classTimeEnd)) {
            data.put("class_time_end", classTimeEnd);
        }

        if (!TextUtils.isEmpty(followUid)) {
            data.put("follow_uid", followUid);
        }

        if (!TextUtils.isEmpty(intentionId)) {
            data.put("intention_id", intentionId);
        }

        if (!TextUtils.isEmpty(recommendUid)) {
            data.put("recommend_uid", recommendUid);
        }

        if (!TextUtils.isEmpty(progressId)) {
            data.put("progress_id", progressId);
        }

        if (!TextUtils.isEmpty(remark)) {
            data.put("remark", remark);
        }

        if (!TextUtils.isEmpty(familyMember)) {
            data.put("family_member", familyMember);
        }

        if (!TextUtils.isEmpty(familyPhone)) {
            data.put("family_phone", familyPhone);
        }

        return data;
    }

}
