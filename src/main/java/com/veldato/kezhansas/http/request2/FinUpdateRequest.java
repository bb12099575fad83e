/*
 * Updates the finance entry whose id is given. getParams copies all six fields into the map
 * unconditionally, so null strings and zero numbers are sent as they are, unlike the optional keys
 * in the add request.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:更新流水
 */
public class FinUpdateRequest extends BaseRequest {

    public long id;
    public int type;
    public String typeName;
    public int payType;
    public double amount;
    public String time;

    @Override
    public String getApiPath() {
        return "/app/finance/update";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        params.put("type", type);
        params.put("type_name", typeName);
        params.put("pay_type", payType);
        params.put("amount", amount);
        params.put("time", time);
        return params;
    }
}
