/*
 * Fetches one order's details. The order id goes under "id" only when non-empty, so an empty id
 * yields an empty parameter map.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailRequest extends BaseRequest {

    public String orderId;

    @Override
    public String getApiPath() {
        return "/app/order/detail";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(orderId)) {
            params.put("id", orderId);
        }
        return params;
    }
}
