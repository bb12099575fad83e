/*
 * Registers an account by phone number with a verification code and a password. tel, co and pw are
 * always put, null values included. The separate code and the push id go only when non-empty.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class RegisterRequest extends BaseRequest {

    public String tel, code, verifyCode, password, pushId;

    @Override
    public String getApiPath() {
        return "/public/register";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("tel", tel);
        if (!TextUtils.isEmpty(code)) {
            params.put("code", code);
        }

        // The verification code goes under the short key "co".
        params.put("co", verifyCode);
        params.put("pw", password);
        if (!TextUtils.isEmpty(pushId)) {
            params.put("pushid", pushId);
        }
        return params;
    }
}
