/*
 * Names the /app/school/type2bysid endpoint and sends no parameters, returning null from getParams
 * rather than an empty map.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.Map;

public class SchoolTypeBySidRequest extends BaseRequest {

    @Override
    public String getApiPath() {
        return "/app/school/type2bysid";
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }
}
