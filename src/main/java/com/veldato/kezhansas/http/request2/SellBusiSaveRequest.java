/*
 * Saves busi assignments for the record named by id, putting all three strings unconditionally so
 * that any left null is sent as a null-valued entry.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class SellBusiSaveRequest extends BaseRequest {

    public String id;
    public String busiIds;
    public String busiAdminUids;

    @Override
    public String getApiPath() {
        return "/app/sell/busisave";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        // Keys are snake_case: busiIds becomes busi_ids and busiAdminUids becomes busi_admin_uids.
        params.put("busi_ids", busiIds);
        params.put("busi_admin_uids", busiAdminUids);
        return params;
    }
}
