/*
 * Lists income or expense types. getParams sends the single int type field, 1 for income and 2 for
 * expense; an unset field goes out as 0.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:收入/支出类型列表
 */
public class FinTypeListRequest extends BaseRequest {

    public int type;// 1:收入 2:支出

    @Override
    public String getApiPath() {
        return "/app/finance/typelist";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", type);
        return params;
    }
}
