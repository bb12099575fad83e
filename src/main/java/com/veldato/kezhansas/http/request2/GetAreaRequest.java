/*
 * Names the area list endpoint. getParams returns null rather than a map, because this request
 * takes no parameters.
 */
package com.veldato.kezhansas.http.request2;

import java.util.Map;

import com.veldato.kezhansas.http.base.BaseRequest;

/**
 *
 * 区域列表请求
 *
 */
public class GetAreaRequest extends BaseRequest {

    @Override
    public String getApiPath() {
        return "/app/public/getarea";
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }
}
