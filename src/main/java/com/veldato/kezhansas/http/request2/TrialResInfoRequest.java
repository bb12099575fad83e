/*
 * Fetches one trial record from /trial/appres/info by id.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class TrialResInfoRequest extends BaseRequest {

    public String id;

    @Override
    public String getApiPath() {
        return "/trial/appres/info";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> data = new HashMap<>();
        // Put even when null.
        data.put("id", id);
        return data;
    }

    @Override
    protected String getExtraKey() {
        // Returns the id itself, which is null when unset, unlike the list requests that return a
        // page number as text.
        return id;
    }
}
