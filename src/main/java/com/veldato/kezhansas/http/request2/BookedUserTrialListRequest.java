/*
 * Requests the trial list at /app/booked/usertriallist for one id and one class time.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取客户预约常规试听列表接口
 */
public class BookedUserTrialListRequest extends BaseRequest {
    public String id;
    public String classTime;

    @Override
    public String getApiPath() {
        return "/app/booked/usertriallist";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> data = new HashMap<String, Object>();
        // Both keys are always present, so an unassigned id or classTime becomes a null map value
        // instead of being left out.
        data.put("id", id);
        data.put("class_time", classTime);
        return data;
    }
}
