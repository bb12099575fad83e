/*
 * Describes one page of course arrangements for a date. RequestManager sets the page size to 20,
 * and each value is sent only when it carries information.
 */
package com.veldato.kezhansas.http.request;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class CourseArrangeListRequest extends BaseRequest {
    public String date;
    public int page;
    public int pageSize;


    @Override
    public String getApiPath() {
        return "/saasschool/coursearrange/getlistd";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(date))
            params.put("date", date);
        // Zero or negative page and pageSize are left out, e.g. page 0 sends only date and
        // pagesize.
        if (page > 0)
            params.put("page", page);
        if (pageSize > 0)
            params.put("pagesize", pageSize);

        return params;
    }

    @Override
    protected String getExtraKey() {
        // Only the date forms the extra key, so different pages of the same date share it.
        return date;
    }
}
