/*
 * Describes adding a department under a parent: pid is always sent, while name and desc go out
 * only when non-empty.
 */
package com.veldato.kezhansas.http.request;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class DepartmentAddRequest extends BaseRequest {
    public int pid;
    public String name;
    public String desc;

    @Override
    public String getApiPath() {
        return "/auth/department/add";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // pid is an int with no unset state, so 0 is sent as is.
        params.put("pid", pid);
        if (!TextUtils.isEmpty(name))
            params.put("name", name);
        if (!TextUtils.isEmpty(desc))
            params.put("desc", desc);
        return params;
    }
}
