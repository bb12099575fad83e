/*
 * Requests course schedules for a date or a start and end time. Each string filter is sent only
 * when non-empty.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class CourseSchedulesRequest extends BaseRequest {
    public String date, startTime, endTime;
    public int page;

    @Override
    public String getApiPath() {
        return "/app/course/schedules";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        if(!TextUtils.isEmpty(startTime)){
            params.put("stime",startTime);
        }
        if(!TextUtils.isEmpty(endTime)){
            params.put("etime",endTime);
        }
        if(!TextUtils.isEmpty(date)){
            params.put("date",date);
        }
        // page is put with no check, so an unset page goes as 0.
        params.put("page",page);
        return params;
    }
}
