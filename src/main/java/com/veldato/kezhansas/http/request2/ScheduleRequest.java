/*
 * Describes the schedule request. Its only parameter, "classid", is added when classId is
 * non-empty; otherwise getParams returns an empty map, not null.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import com.veldato.kezhansas.http.base.BaseRequest;

/**
 * 获取课表请求
 *
 */
public class ScheduleRequest extends BaseRequest {

    public String classId;  // 班级ID

    @Override
    public String getApiPath() {
        return "/course/sign/getschedule";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> paramsMap = new HashMap<>();
        if (!TextUtils.isEmpty(classId)) {
            paramsMap.put("classid", classId);
        }
        return paramsMap;
    }
}
