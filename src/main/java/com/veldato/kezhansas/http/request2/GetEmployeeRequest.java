/*
 * Names the /public/getemployee endpoint and supplies no parameters: getParams returns null, not
 * an empty map.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.Map;

public class GetEmployeeRequest extends BaseRequest {

    @Override
    public String getApiPath() {
        return "/public/getemployee";
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }
}
