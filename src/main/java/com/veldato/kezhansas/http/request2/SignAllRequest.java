/*
 * Describes the all-sign-in list request. getParams always sends type, page and pagesize, with no
 * checks.
 */
package com.veldato.kezhansas.http.request2;

import java.util.HashMap;
import java.util.Map;

import com.veldato.kezhansas.http.base.BaseRequest;

/**
 * 全部签到列表请求参数
 *
 */
public class SignAllRequest extends BaseRequest {

    public int type;
    public int page;
    public int pageSize;

    @Override
    public String getApiPath() {
        return "/course/sign/all";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> paramsMap = new HashMap<>();
        // Unlike the other paged requests, zero values are sent as they are. A fresh instance
        // gives {type=0, page=0, pagesize=0}.
        paramsMap.put("type", type);
        paramsMap.put("page", page);
        paramsMap.put("pagesize", pageSize);

        return paramsMap;
    }
}
