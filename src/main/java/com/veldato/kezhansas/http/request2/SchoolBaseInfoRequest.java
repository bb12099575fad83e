/*
 * Requests the school's base information; getParams returns null rather than an empty map, since
 * no fields are sent.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.Map;

public class SchoolBaseInfoRequest extends BaseRequest {
    @Override
    public String getApiPath() {
        return "/app/school/schoolbaseinfo";
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }
}
