/*
 * Requests a page of messages. page, pagesize, type and read are always put, so any unset field
 * goes as 0.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class MessageListRequest extends BaseRequest {
    public int page, pageSize, type, readStatus;

    @Override
    public String getApiPath() {
        return "/sys/messageapp/list";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);

        params.put("pagesize", pageSize);

        params.put("type", type);

        params.put("read", readStatus);

        return params;
    }

    /**
     * The type number as a string is the extra key; type 2 gives "2", so each type gets its own
     * key.
     */
    @Override
    protected String getExtraKey() {
        return type + "";
    }
}
