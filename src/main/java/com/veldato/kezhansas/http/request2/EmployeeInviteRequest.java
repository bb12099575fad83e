/*
 * Parameterless request for a fixed path, whose getParams returns null instead of an empty map.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.Map;

public class EmployeeInviteRequest extends BaseRequest {
    @Override
    public String getApiPath() {
        return "/app/employee/invite";
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }
}
