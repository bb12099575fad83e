/*
 * Builds a filtered, paged list query in which uid and page always go into the map, while pagesize
 * and the id and date filters are added only when set.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class RecordUserTrialListRequest extends BaseRequest {

    public String uid;
    public String sellId;
    public String busiId;
    public String beginDate;
    public String endDate;
    public int page; // 分页
    public int pageSize; // 每页记录数

    @Override
    public String getApiPath() {
        return "/app/record/usertriallist";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // uid and page are unconditional, so a null uid is still sent as a null-valued key and an
        // unset page as 0.
        params.put("uid", uid);
        params.put("page", page);
        // pagesize is left out at 0; pageSize 10 adds pagesize=10.
        if(pageSize>0) {
            params.put("pagesize", pageSize);
        }
        // Each string filter is skipped when null or empty, so with all four unset none of
        // sell_id, busi_id, beginDate or endDate is sent. The date keys stay camelCase while the
        // id keys are snake_case.
        if(!TextUtils.isEmpty(sellId)) {
            params.put("sell_id", sellId);
        }
        if(!TextUtils.isEmpty(busiId)) {
            params.put("busi_id", busiId);
        }
        if(!TextUtils.isEmpty(beginDate)) {
            params.put("beginDate", beginDate);
        }
        if(!TextUtils.isEmpty(endDate)) {
            params.put("endDate", endDate);
        }
        return params;
    }
}
