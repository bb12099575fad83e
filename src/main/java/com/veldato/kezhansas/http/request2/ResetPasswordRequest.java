/*
 * Resets a password by phone number and verification code. All six keys are always put, and the
 * type is sent as "tp".
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordRequest extends BaseRequest {

    public String tel, pwd, repwd, verifyCode;
    /**
     * type 2 and web 0 are sent unless the caller changes them.
     */
    public int type = 2, web = 0;

    @Override
    public String getApiPath() {
        return "/public/repwd";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("tel", tel);
        params.put("co", verifyCode);
        params.put("pwd", pwd);
        params.put("repwd", repwd);
        params.put("tp", type);
        params.put("web", web);

        return params;
    }
}
