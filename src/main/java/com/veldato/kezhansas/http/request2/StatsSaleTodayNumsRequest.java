/*
 * Parameterless request: getApiPath gives a fixed path and getParams returns null instead of an
 * empty map.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.Map;

public class StatsSaleTodayNumsRequest extends BaseRequest {
    @Override
    public String getApiPath() {
        return "/app/statssale/todaynums";
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }
}
