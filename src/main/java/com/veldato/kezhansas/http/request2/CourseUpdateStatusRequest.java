/*
 * Updates a course's status by id, putting each field only when it holds a usable value.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class CourseUpdateStatusRequest extends BaseRequest {
    public String id;
    public int status;

    @Override
    public String getApiPath() {
        return "/course/course/updatestatus";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        if(!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        // Only positive statuses are sent: status 2 puts status=2, while 0 (the int default) or -1
        // leaves the key out, so a zero status cannot be sent this way.
        if(status>0) {
            params.put("status", status);
        }
        return params;
    }
}
