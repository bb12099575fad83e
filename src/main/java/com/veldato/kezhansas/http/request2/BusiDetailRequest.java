/*
 * Requests one detail record, with getApiPath giving the fixed path and getParams wrapping the id
 * field.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class BusiDetailRequest extends BaseRequest {

    public String id;

    @Override
    public String getApiPath() {
        return "/app/busi/detail";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // id is put as-is, so a null id still yields an "id" key with a null value.
        params.put("id", id);
        return params;
    }
}
