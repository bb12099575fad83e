/*
 * Fetches one role by id. roleId goes under "id" only when non-empty, so an unset id yields an
 * empty map.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class SaasRoleGetRequest extends BaseRequest {
    public String roleId;
    @Override
    public String getApiPath() {
        return "/app/saasrole/get";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        if(!TextUtils.isEmpty(roleId)) {
            params.put("id", roleId);
        }
        return params;
    }
}
