/*
 * Fetches the finance overview. The request carries no fields, so getParams always returns a new
 * empty map and only the API path sets it apart.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:财务概况
 */
public class FinSummaryRequest extends BaseRequest {

    @Override
    public String getApiPath() {
        return "/app/finance/summary";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        return params;
    }
}
