/*
 * Builds the query for the busiuserlist path under "/app/sell". Paging values are sent only when
 * positive, and keyword only when non-empty.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class BusiUserListRequest extends BaseRequest {
    public int page, pageSize;
    public String keyword, sellId;


    @Override
    public String getApiPath() {
        return "/app/sell/busiuserlist";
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

        // sell_id is put without a check, so a null sellId is sent as a null value.
        params.put("sell_id", sellId);

        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }

        return params;
    }
}
