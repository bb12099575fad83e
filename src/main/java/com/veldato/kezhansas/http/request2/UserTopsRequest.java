/*
 * Requests a page of top users for a date range.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class UserTopsRequest extends BaseRequest {

    public int page, pageSize;
    public String beginDate, endDate;

    @Override
    public String getApiPath() {
        return "/app/userindex/usertops";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // page is always sent, 0 when unset. pagesize goes only when positive, and the dates only
        // when non-empty.
        params.put("page", page);

        if (pageSize > 0) {
            params.put("pagesize", pageSize);
        }

        if (!TextUtils.isEmpty(beginDate)) {
            params.put("beginDate", beginDate);
        }
        if (!TextUtils.isEmpty(endDate)) {
            params.put("endDate", endDate);
        }
        return params;
    }
}
