package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class PublicCodeRequest extends BaseRequest {

    public String type = "sent";
    public String tel; // 接收验证码的手机号
    public String action = "activate";
    public String verifyCode;
    public int isApp = 1;

    @Override
    public String getApiPath() {
        return "/public/code";
    }

    @Override
    public Map<String, Object> getParams() {
        // tp, tel, tc and isapp are always put, even when tel is null. Only the verification code is
        // optional.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tp", type);
        params.put("tel", tel);
        params.put("tc", action);
        if(!TextUtils.isEmpty(verifyCode)) {
            params.put("co", verifyCode);
        }
        params.put("isapp", isApp);
        return params;
    }
}
