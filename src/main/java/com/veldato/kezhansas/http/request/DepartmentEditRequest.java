/*
 * Describes changing the name or description of a department chosen by its int id.
 */
package com.veldato.kezhansas.http.request;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class DepartmentEditRequest extends BaseRequest {
    public int id;
    public String name;
    public String desc;

    @Override
    public String getApiPath() {
        return "/auth/department/edit";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // id is always sent, even 0; an empty name or desc is omitted rather than sent blank.
        params.put("id", id);
        if (!TextUtils.isEmpty(name))
            params.put("name", name);
        if (!TextUtils.isEmpty(desc))
            params.put("desc", desc);
        return params;
    }
}
