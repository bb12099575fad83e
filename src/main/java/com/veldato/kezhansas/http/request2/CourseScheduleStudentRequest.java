/*
 * Sends the schedule id under the snake_case key schedule_id, while the field itself is camelCase.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class CourseScheduleStudentRequest extends BaseRequest {

    public String scheduleId;

    @Override
    public String getApiPath() {
        return "/app/course/scheduleStudent";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // A null or empty scheduleId gives an empty map rather than a null one.
        if(!TextUtils.isEmpty(scheduleId)) {
            params.put("schedule_id", scheduleId);
        }
        return params;
    }
}
