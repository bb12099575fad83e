/*
 * Parameterless request for a fixed path, whose getParams returns null rather than a map.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.Map;

public class TeachStyleThemesRequest extends BaseRequest {
    @Override
    public String getApiPath() {
        return "/app/teachstyle/themes";
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }
}
