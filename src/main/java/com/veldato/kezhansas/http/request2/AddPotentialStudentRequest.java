/*
 * Collects a new prospective student's details in public fields and builds the parameter map for
 * /student/appstu/addpotential. Callers set whichever fields they have. Each call to getParams
 * then builds a fresh HashMap and renames camelCase fields to snake_case keys, so sourceId becomes
 * source_id. The two int fields, sex and foundation, are always sent and go out as 0 when unset.
 * Every String field is sent only when it is neither null nor empty, so the map never holds a null
 * value.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class AddPotentialStudentRequest extends BaseRequest {

    public String name;
    /**
     * Sent on every call even if never assigned: an int cannot be null and getParams puts it
     * without a check, so an unset value goes out as 0.
     */
    public int sex;
    public String phone;
    public String interest;
    public String sourceId;
    public String advisoryTime;
    public String advisoryCid;
    public String idNumber;
    /**
     * Always included like sex, so the default 0 cannot be told apart on the wire from an explicit
     * 0.
     */
    public int foundation;
    public String goalId;
    public String eduBackground;
    public String qq;
    public String wechat;
    public String birthday;
    public String school;
    /**
     * Location is held twice: province, area and address as text, and provinceId, cityId and
     * areaId as ids. getParams sends each one independently, so a caller may send the text, the
     * id, both or neither.
     */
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
        return "/student/appstu/addpotential";
    }

    @Override
    public Map<String, Object> getParams() {
        // A new map is built on every call, so it reflects the fields at call time, and changing
        // the returned map does not touch the request.
        Map<String, Object> data = new HashMap<String, Object>();
        // TextUtils.isEmpty is true for both null and "", so a blank field is dropped rather than
        // sent; for example, name = "" leaves no name key at all.
        if (!TextUtils.isEmpty(name)) {
            data.put("name", name);
        }
        data.put("sex",sex);

        if (!TextUtils.isEmpty(phone)) {
            data.put("phone", phone);
        }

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

        data.put("foundation",foundation);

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

        // The id keys are put next to their text counterparts, but HashMap keeps no insertion
        // order, so this order does not set the order of the parameters.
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
