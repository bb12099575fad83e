/*
 * Requests a page of sales statistics filtered by day, date range, phone, name, course name and
 * salesperson id. Each filter goes only when non-empty and page only when positive, so a request
 * with nothing set sends an empty map.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class SalesStatsListRequest extends BaseRequest {

    public int page;
    public String salesId;
    public String day;
    public String beginDate, endDate;
    public String phone, name, courseName; // 按手机号、姓名、课程名搜索

    @Override
    public String getApiPath() {
        return "/app/statssale/list";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(day)) {
            params.put("day", day);
        }
        if (page > 0) {
            params.put("page", page);
        }

        if (!TextUtils.isEmpty(beginDate)) {
            params.put("beginDate", beginDate);
        }

        if (!TextUtils.isEmpty(endDate)) {
            params.put("endDate", endDate);
        }

        if (!TextUtils.isEmpty(phone)) {
            params.put("phone", phone);
        }
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if (!TextUtils.isEmpty(courseName)) {
            params.put("course_name", courseName);
        }

        // salesId travels under the camel-case key "searchSid", like beginDate and endDate, while
        // course_name uses snake case.
        if (!TextUtils.isEmpty(salesId)) {
            params.put("searchSid", salesId);
        }
        return params;
    }
}
