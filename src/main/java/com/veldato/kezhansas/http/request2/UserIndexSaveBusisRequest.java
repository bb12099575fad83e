/*
 * Saves a busi selection by putting busiId under busi_id.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class UserIndexSaveBusisRequest extends BaseRequest {

    public String busiId;

    @Override
    public String getApiPath() {
        return "/app/userindex/savebusis";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The put is unconditional, so a null busiId is still sent as a null-valued entry.
        params.put("busi_id", busiId);
        return params;
    }
}
