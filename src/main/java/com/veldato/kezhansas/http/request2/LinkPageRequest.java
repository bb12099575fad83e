/*
 * Asks the ditui selectlinkpage path for its data; no parameters are sent, so getParams returns
 * null.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.Map;

public class LinkPageRequest extends BaseRequest{
    @Override
    public String getApiPath() {
        return "/app/ditui/selectlinkpage";
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }

}
