/*
 * Requests user records for a date range. beginDate and endDate are each sent only when non-empty,
 * so either bound or both can be omitted.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class UserRecordRequest extends BaseRequest {

    public String beginDate, endDate;

    @Override
    public String getApiPath() {
        return "/app/userindex/userrecord";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(beginDate)) {
            params.put("beginDate", beginDate);
        }

        if (!TextUtils.isEmpty(endDate)) {
            params.put("endDate", endDate);
        }

        return params;
    }
}
