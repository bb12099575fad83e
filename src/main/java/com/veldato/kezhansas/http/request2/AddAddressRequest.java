/*
 * Builds the parameters for adding an address-book contact: the caller fills the six public
 * fields, getApiPath gives the endpoint, and getParams copies every field into a new map under
 * snake_case keys, including null strings.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:新增通讯录联系人
 */
public class AddAddressRequest extends BaseRequest {

    public String name;
    public String phone;
    public int areaId;
    public String areaName;
    public String address;
    public String remark;

    @Override
    public String getApiPath() {
        return "/app/address/add";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("name", name);
        params.put("phone", phone);
        // areaId is an int, so an id that was never set is sent as 0 rather than left out.
        params.put("area_id", areaId);
        params.put("area_name", areaName);
        params.put("address", address);
        params.put("remark", remark);
        return params;
    }
}
