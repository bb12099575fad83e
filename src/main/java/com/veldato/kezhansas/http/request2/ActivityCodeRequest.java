/*
 * Sends the caller-set code field to the activity code endpoint as the single parameter "code"; a
 * null code is still put into the map.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class ActivityCodeRequest extends BaseRequest {

    public String code;

    @Override
    public String getApiPath() {
        return "/app/activity/getcode";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("code", code);
        return params;
    }

}
