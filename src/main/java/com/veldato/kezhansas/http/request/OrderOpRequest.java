/*
 * Sends an operation on one order; orderId and reason are left out when empty, while type is sent
 * on every call, as 0 if never set.
 */
package com.veldato.kezhansas.http.request;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class OrderOpRequest extends BaseRequest {

    public String orderId;
    public String reason;
    public int type;


    @Override
    public String getApiPath() {
        return "/saasschool/order/op";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(orderId)) {
            params.put("orderId", orderId);
        }
        if (!TextUtils.isEmpty(reason)) {
            params.put("reason", reason);
        }
        params.put("type", type);
        return params;
    }
}
