/*
 * Builds the query for /app/statsteacher/detail from an id, a page number and a time range.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class TeacherStatsDetailRequest extends BaseRequest {

    public int pageNo;
    /**
     * Sent under the keys stime and etime, not under the field names.
     */
    public String startTime;
    public String endTime;
    public String id;

    @Override
    public String getApiPath() {
        return "/app/statsteacher/detail";
    }

    @Override
    public Map<String, Object> getParams() {
    Map<String, Object> data = new HashMap<String, Object>();

    // Every parameter is optional: id and the times are skipped when null or empty, and page when
    // pageNo is 0 or less, so an unset request yields an empty map.
    if (!TextUtils.isEmpty(id)) {
        data.put("id", id);
    }
    if (pageNo > 0) {
        data.put("page", pageNo);
    }
    if (!TextUtils.isEmpty(startTime)) {
        data.put("stime", startTime);
    }
    if (!TextUtils.isEmpty(endTime)) {
        data.put("etime", endTime);
    }
    return data;
}
}
