/*
 * Requests the school role list; getParams returns null instead of a map because the class has no
 * fields to send.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.Map;

public class RoleListRequest extends BaseRequest {
    @Override
    public String getApiPath() {
        return "/app/school/rolelist";
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }
}
