/*
 * Lists privileges with no parameters of its own; BaseTask supplies an empty map and the common
 * fields.
 */
package com.veldato.kezhansas.http.request;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.Map;

public class PrivilegeListRequest extends BaseRequest {

    @Override
    public String getApiPath() {
        return "/auth/privilege/list";
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }
}
