/*
 * Describes the lookup of the school's stored bank account information: a fixed path, no
 * parameters, and getParams returns null.
 */
package com.veldato.kezhansas.http.request;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.Map;

public class SchoolPayInfoRequest extends BaseRequest {
    @Override
    public String getApiPath() {
        return "/saasschool/schoolpay/getinfo";
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }
}
