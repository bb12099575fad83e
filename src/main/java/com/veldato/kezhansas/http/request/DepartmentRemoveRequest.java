/*
 * Describes deleting one department; its single int id is always sent, including 0.
 */
package com.veldato.kezhansas.http.request;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class DepartmentRemoveRequest extends BaseRequest {
    public int id;

    @Override
    public String getApiPath() {
        return "/auth/department/rm";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        return params;
    }
}
