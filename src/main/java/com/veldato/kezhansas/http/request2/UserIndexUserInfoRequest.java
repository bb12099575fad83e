/*
 * Parameterless request: getApiPath gives a fixed path and getParams returns null rather than an
 * empty map.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.Map;

public class UserIndexUserInfoRequest extends BaseRequest {
    @Override
    public String getApiPath() {
        return "/app/userindex/userinfo";
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }
}
