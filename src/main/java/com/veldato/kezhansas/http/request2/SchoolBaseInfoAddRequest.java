/*
 * Sends the fields of a new school record, putting every field unconditionally, so null strings
 * become null-valued entries and type goes out as 0 when unset.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class SchoolBaseInfoAddRequest extends BaseRequest {

    public String sbShortName; // 教育机构简称
    public String name; // 机构名称
    public String categoryId;
    public String areaId;
    public String areaId3;
    public String address; // 地址
    public int type;

    @Override
    public String getApiPath() {
        return "/app/school/baseinfoadd";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sb_short_name", sbShortName);
        params.put("name", name);
        // Keys differ from field names: categoryId is sent as cid2 and areaId3 as areaid3.
        // Renaming a field therefore does not change what is sent.
        params.put("cid2", categoryId);
        params.put("areaid", areaId);
        params.put("areaid3", areaId3);
        params.put("address", address);
        params.put("type", type);
        return params;
    }
}
