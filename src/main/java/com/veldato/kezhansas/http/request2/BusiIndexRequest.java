/*
 * Paged list request whose map always carries page and carries pagesize only when it is set.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class BusiIndexRequest extends BaseRequest {

    public int page;
    public int pageSize;

    @Override
    public String getApiPath() {
        return "/app/busi/index";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // page is sent even at its int default of 0.
        params.put("page", page);
        // 0 or any negative value leaves pagesize out; pageSize 20 sends pagesize=20.
        if(pageSize>0) {
            params.put("pagesize", pageSize);
        }
        return params;
    }
}
