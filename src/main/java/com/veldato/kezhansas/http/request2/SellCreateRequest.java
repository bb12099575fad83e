/*
 * Sends sellName, sellDesp, sellAdminUid and sellUids to /app/sell/create under snake_case keys.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class SellCreateRequest extends BaseRequest {

    public String sellName;
    public String sellDesp;
    public String sellAdminUid;
    /**
     * A single String, so several uids must already be combined into one value by the caller.
     */
    public String sellUids;

    @Override
    public String getApiPath() {
        return "/app/sell/create";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> data = new HashMap<String, Object>();
        // sell_name, sell_admin_uid and sell_uids are always put, as null if unset. Only sell_desp
        // is optional and is dropped when null or empty.
        data.put("sell_name", sellName);
        if (!TextUtils.isEmpty(sellDesp)) {
            data.put("sell_desp", sellDesp);
        }
        data.put("sell_admin_uid", sellAdminUid);
        data.put("sell_uids", sellUids);
        return data;
    }
}
