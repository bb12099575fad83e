/*
 * Describes the bank city lookup for one province; the province id is both the optional pid
 * parameter and the extra key.
 */
package com.veldato.kezhansas.http.request;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class BankCityRequest extends BaseRequest {
    public String provinceId;

    @Override
    public String getApiPath() {
        return "/saasschool/bank/getcity";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // A null or empty provinceId sends no pid, so the request goes out with an empty map.
        if (!TextUtils.isEmpty(provinceId))
            params.put("pid", provinceId);
        return params;
    }

    @Override
    protected String getExtraKey() {
        // Returns provinceId unchanged, so the key may be null or empty when no province was set.
        return provinceId;
    }
}
