/*
 * Requests the settings list at /student/appstuconfig/listforstu for one numeric type.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 客户其他信息设置列表
 */
public class StudentConfigListRequest extends BaseRequest {

    public int type;

    @Override
    public String getApiPath() {
        return "/student/appstuconfig/listforstu";
    }

    @Override
    public Map<String, Object> getParams() {

        Map<String, Object> data = new HashMap<String, Object>();

        // Always sent, as 0 when unset.
        data.put("type", type);

        return data;
    }

    @Override
    protected String getExtraKey() {
        // Returns type as a string; for example, type 3 gives "3", so requests that differ only in
        // type produce different values.
        return "" + type;
    }

}
