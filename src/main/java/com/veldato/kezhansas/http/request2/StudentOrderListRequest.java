/*
 * Requests a student's orders from /student/appstu/orderlist, one page at a time.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class StudentOrderListRequest extends BaseRequest {

    public int pageNo;
    public String stuid;
    /**
     * Defaults to 20 per page.
     */
    public int pageSize=20;

    @Override
    public String getApiPath() {
        return "/student/appstu/orderlist";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> data = new HashMap<String, Object>();

        // All three keys are always sent: stuid even when null, and page even when 0, since pageNo
        // has no positive check here.
        data.put("stuid", stuid);
        data.put("page", pageNo);
        data.put("pagesize", pageSize);

        return data;
    }
}
