/*
 * Deletes one finance entry. getParams sends uid and the long id as they stand, so an unset id
 * goes out as 0 and an unset uid as null.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:删除流水
 */
public class FinDeleteRequest extends BaseRequest {

    public String uid;
    public long id;

    @Override
    public String getApiPath() {
        return "/app/finance/delete";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("id", id);
        return params;
    }
}
