/*
 * Describes one page of the course list filtered by status; RequestManager puts its type argument
 * into status.
 */
package com.veldato.kezhansas.http.request;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class CourseListRequest extends BaseRequest {
    public String status;
    public int page;
    public int type;


    @Override
    public String getApiPath() {
        return "/saasschool/course/list";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(status))
            params.put("status", status);
        // page is sent only when positive, but type is always sent, including its default 0.
        if (page > 0)
            params.put("page", page);
        params.put("type", type);
        return params;
    }
}
