package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class CheckCodesRequest extends BaseRequest {
    public String tel, verifyCode;

    @Override
    public String getApiPath() {
        return "/public/checkcodes";
    }

    @Override
    public Map<String, Object> getParams() {
        // Both keys are always put, null values included. The verification code travels under "co".
        Map<String, Object> params = new HashMap<>();
        params.put("tel", tel);
        params.put("co", verifyCode);
        return params;
    }
}
