/*
 * Describes the channel statistics list request, turning its public fields into a parameter map
 * for the endpoint that getApiPath returns.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import com.veldato.kezhansas.http.base.BaseRequest;

/**
 *
 * 渠道统计列表请求
 *
 */
public class DistIndexRequest extends BaseRequest {

    public int page;
    public int pageSize;
    public String busiId;
    public String beginDate;
    public String endDate;

    @Override
    public String getApiPath() {
        return "/app/record/distindex";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> paramsMap = new HashMap<>();
        // page and busi_id are always put into the map, even when page is 0 or busiId is null,
        // since HashMap accepts null values. pagesize and the two dates are added only when set.
        paramsMap.put("page", page);
        if (pageSize > 0) {
            paramsMap.put("pagesize", pageSize);
        }
        paramsMap.put("busi_id", busiId);
        if (!TextUtils.isEmpty(beginDate)) {
            paramsMap.put("beginDate", beginDate);
        }
        if (!TextUtils.isEmpty(endDate)) {
            paramsMap.put("endDate", endDate);
        }
        return paramsMap;
    }
}
