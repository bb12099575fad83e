/*
 * Posts a booking id under "id" with no check. Unlike its neighbours, it builds the map with the
 * support library's ArrayMap instead of a HashMap.
 */
package com.veldato.kezhansas.http.request2;

import android.support.v4.util.ArrayMap;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.Map;

public class SchoolToCallRequest extends BaseRequest {

    public String bookedId;

    @Override
    public String getApiPath() {
        return "/app/booked/schooltocall";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", bookedId);
        return params;
    }
}
