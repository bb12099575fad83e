/*
 * Searches employees by keyword, one page at a time. keyword goes only when non-empty and page
 * only when positive, so the defaults give an empty map.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class SelectEmployeeRequest extends BaseRequest {
    public String keyword;
    public int page;
    @Override
    public String getApiPath() {
        return "/app/ditui/selectemployee";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        if (page > 0) {
            params.put("page", page);
        }

        return params;
    }
}
