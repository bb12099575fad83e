/*
 * Describes the activation call as a fixed path plus a parameter map built from the public fields,
 * which callers must set before getParams is read.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class AppActivationRequest extends BaseRequest {

    public String tel;
    public String password;
    public String rePassword;
    public String verifyCode;

    public String code;
    public boolean flag;

    @Override
    public String getApiPath() {
        return "/invite/appActivetion";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // tel, pw, repwd and co are put unconditionally, so a null field still appears as a
        // null-valued key.
        params.put("tel", tel);
        params.put("pw", password);
        params.put("repwd", rePassword);
        params.put("co", verifyCode);
        // code is optional: null or "" leaves the key out entirely.
        if (!TextUtils.isEmpty(code)) {
            params.put("code", code);
        }
        return params;
    }
}
