/*
 * Asks for totals over all finance entries, optionally filtered by key. getParams adds "key" only
 * when it is non-null, so an empty string is still sent.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:全部财务流水统计
 */
public class FinFlowAllRequest extends BaseRequest {

    public String key;

    @Override
    public String getApiPath() {
        return "/app/finance/flowall";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        if (key != null) {
            params.put("key", key);
        }
        return params;
    }
}
