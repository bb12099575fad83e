/*
 * Describes the department list, optionally filtered by a keyword.
 */
package com.veldato.kezhansas.http.request;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class DepartmentListRequest extends BaseRequest {
    public String keyword;

    @Override
    public String getApiPath() {
        return "/auth/department/list";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // The keyword is sent under the name cj and only when non-empty, e.g. null gives an empty
        // map.
        if (!TextUtils.isEmpty(keyword))
            params.put("cj", keyword);
        return params;
    }
}
