/*
 * Sends an old and a new password to "/school/change/appeditpwd" under the keys "old_pw" and "pw",
 * both put even when null.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordRequest extends BaseRequest {

    public String oldPassword;
    public String newPassword;

    @Override
    public String getApiPath() {
        return "/school/change/appeditpwd";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("old_pw", oldPassword);
        params.put("pw", newPassword);
        return params;
    }
}
