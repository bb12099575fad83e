/*
 * Carries one add or edit of a course arrangement. RequestManager copies the fields from a
 * VArrangeCourseEntity and sets optype to "add" or "edit". getParams then sends each non-empty
 * field under a parameter of the same name.
 */
package com.veldato.kezhansas.http.request;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class CourseArrangeOpRequest extends BaseRequest {
    public String id;
    public String cid ;
    public String sid ;
    public String uid ;
    public String starttime ;
    public String endtime ;
    public String croom    ;
    public String num     ;
    public String optype ;

    @Override
    public String getApiPath() {
        return "/saasschool/coursearrange/op";
    }

    @Override
    public Map<String, Object> getParams() {
        // Every field is a string and is skipped when null or empty, so an add, which leaves id
        // unset, sends no id parameter.
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(id))
            params.put("id", id);
        if (!TextUtils.isEmpty(sid))
            params.put("sid", sid);
        if (!TextUtils.isEmpty(cid))
            params.put("cid", cid);
        if (!TextUtils.isEmpty(uid))
            params.put("uid", uid);

        // num is a string, so a count of zero given as "0" is still included, because it is not
        // empty.
        if (!TextUtils.isEmpty(num))
            params.put("num", num);

        if (!TextUtils.isEmpty(starttime))
            params.put("starttime", starttime);

        if (!TextUtils.isEmpty(endtime))
            params.put("endtime", endtime);

        if (!TextUtils.isEmpty(croom))
            params.put("croom", croom);

        if (!TextUtils.isEmpty(optype))
            params.put("optype", optype);

        return params;
    }
}
