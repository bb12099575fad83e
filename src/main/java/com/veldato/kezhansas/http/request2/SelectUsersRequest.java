/*
 * Searches users for selection with paging and optional filters. page and pagesize go only when
 * positive, and uidAdmin, sell_id and keyword only when non-empty. A request with nothing set
 * sends an empty map.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class SelectUsersRequest extends BaseRequest {
    public int page, pageSize;
    public String keyword, sellId, uidAdmin;

    @Override
    public String getApiPath() {
        return "/app/sell/selectusers";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        if (page > 0) {
            params.put("page", page);
        }

        if (pageSize > 0) {
            params.put("pagesize", pageSize);
        }
        if (!TextUtils.isEmpty(uidAdmin)) {
            // uidAdmin keeps its camel case as a key, while sellId becomes "sell_id".
            params.put("uidAdmin", uidAdmin);
        }
        if (!TextUtils.isEmpty(sellId)) {
            params.put("sell_id", sellId);
        }
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }

        return params;
    }
}
