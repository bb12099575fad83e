/*
 * Searches /course/sign/search by name.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class SignSearchRequest extends BaseRequest {

    public String name;

    @Override
    public String getApiPath() {
        return "/course/sign/search";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> data = new HashMap<>();
        // A null or empty name yields an empty map, so the search is sent with no name filter at
        // all.
        if (!TextUtils.isEmpty(name)){
            data.put("name", name);
        }
        return data;
    }
}
