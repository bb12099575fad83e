/*
 * Requests a student's schedule from /student/appstu/schedulelist one page at a time, following
 * the same pattern as StudentOrderListRequest.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 学生排课列表接口
 */
public class StudentScheduleListRequest extends BaseRequest {

    public int pageNo;
    public String stuid;
    /**
     * Defaults to 20.
     */
    public int pageSize=20;

    @Override
    public String getApiPath() {
        return "/student/appstu/schedulelist";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> data = new HashMap<String, Object>();

        // stuid, page and pagesize are always sent, so a null stuid or a page of 0 goes out as it
        // is.
        data.put("stuid", stuid);
        data.put("page", pageNo);
        data.put("pagesize", pageSize);

        return data;
    }
}
