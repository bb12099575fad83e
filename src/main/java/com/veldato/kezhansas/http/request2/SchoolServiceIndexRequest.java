/*
 * Parameterless request for a fixed path, with getParams returning null rather than an empty map.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.Map;

public class SchoolServiceIndexRequest extends BaseRequest {
    @Override
    public String getApiPath() {
        return "/school/schoolservice/index";
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }
}
