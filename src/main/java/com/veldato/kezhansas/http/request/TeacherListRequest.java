/*
 * Describes one page of the teacher list, optionally for one cid; RequestManager sets the page
 * size to 20 and marks only page 1 with useCache.
 */
package com.veldato.kezhansas.http.request;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class TeacherListRequest extends BaseRequest {
    public String cid;
    public int page;
    public int pageSize;

    @Override
    public String getApiPath() {
        return "/auth/employee/getteacherlist";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(cid))
            params.put("cid", cid);
        // page and pageSize are sent only when positive, e.g. page 0 omits page while a pagesize
        // of 20 still goes out.
        if (page > 0)
            params.put("page", page);

        if (pageSize > 0)
            params.put("pagesize", pageSize);
        return params;
    }
}
