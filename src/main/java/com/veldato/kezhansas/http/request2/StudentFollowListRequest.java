/*
 * Lists the follow-up entries of one student from /student/appstufollow/list.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 跟进记录列表
 */
public class StudentFollowListRequest extends BaseRequest {

    public String stuid;

    @Override
    public String getApiPath() {
        return "/student/appstufollow/list";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> data = new HashMap<String, Object>();

        // stuid is put even when null, so the map always holds exactly one key.
        data.put("stuid", stuid);
        return data;
    }

}
