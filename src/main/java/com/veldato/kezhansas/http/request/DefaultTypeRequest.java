/*
 * Describes the default type lookup; unlike the other parameterless requests here, it returns an
 * empty map rather than null.
 */
package com.veldato.kezhansas.http.request;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class DefaultTypeRequest extends BaseRequest {
    @Override
    public String getApiPath() {
        return "/saasschool/default/type";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        return params;
    }
}
