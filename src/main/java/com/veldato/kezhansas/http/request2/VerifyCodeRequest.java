/*
 * Requests a verification code image sized by two private fields, which are sent as w and h.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:验证码
 */
public class VerifyCodeRequest extends BaseRequest{

    /**
     * Fixed at 62 by 26 with no setter, so every request asks for the same size.
     */
    private int width = 62;
    private int height = 26;

    @Override
    public String getApiPath() {
        return "/index/getvcode";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("w",width);
        params.put("h",height);
        return params;
    }

}
