/*
 * Describes the address list request. getApiPath gives its endpoint, and getParams builds a
 * parameter map from the public fields the caller sets beforehand.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import com.veldato.kezhansas.http.base.BaseRequest;

/**
 *
 *  地址列表 请求
 *
 */
public class AddressListRequest extends BaseRequest {

    public int page;

    public int type;        // 类型

    public int pageSize;    // 分页

    public String keyword;  // 搜索关键字

    @Override
    public String getApiPath() {
        return "/app/address/list";
    }

    @Override
    public Map<String, Object> getParams() {
        // Every field is optional here. Ints that are zero or negative and empty keywords are left
        // out, so page 2, type 0 and an empty keyword yield just {page=2}. pageSize is sent under
        // the key "pagesize".
        Map<String, Object> paramsMap = new HashMap<>();
        if (type > 0) {
            paramsMap.put("type", type);
        }
        if (page > 0) {
            paramsMap.put("page", page);
        }
        if (pageSize > 0) {
            paramsMap.put("pagesize", pageSize);
        }
        if (!TextUtils.isEmpty(keyword)) {
            paramsMap.put("keyword", keyword);
        }
        return paramsMap;
    }
}
