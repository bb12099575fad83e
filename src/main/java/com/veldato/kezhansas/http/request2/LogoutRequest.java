/*
 * Logs out through the public logout path; the call has no parameters, and getParams returns null
 * for it.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.Map;

/**
 * Description:退出登陆
 */
public class LogoutRequest extends BaseRequest{

    @Override
    public String getApiPath() {
        return "/public/logout";
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }

}
