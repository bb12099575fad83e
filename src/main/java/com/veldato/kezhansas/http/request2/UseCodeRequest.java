/*
 * Describes the request that redeems an activity code. getParams always puts "code" in the map,
 * even when code is null or empty.
 */
package com.veldato.kezhansas.http.request2;

import java.util.HashMap;
import java.util.Map;

import com.veldato.kezhansas.http.base.BaseRequest;

/**
 *
 * 使用活动码请求
 *
 */
public class UseCodeRequest extends BaseRequest {

    public String code;

    @Override
    public String getApiPath() {
        return "/app/activity/usecode";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("code", code);
        return paramsMap;
    }
}
