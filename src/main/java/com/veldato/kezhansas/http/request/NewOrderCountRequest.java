/*
 * Requests the new order count; getParams returns null, so BaseTask sends only its common fields
 * such as _t and version.
 */
package com.veldato.kezhansas.http.request;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class NewOrderCountRequest  extends BaseRequest {


    @Override
    public String getApiPath() {
        return "/saasschool/order/newordercount";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        return null;
    }
}
