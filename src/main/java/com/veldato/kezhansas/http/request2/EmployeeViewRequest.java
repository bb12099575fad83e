/*
 * Fetches one employee record from /app/Employee/view by id.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * <p />
 * Description: 基础职位详情数据接口
 */
public class EmployeeViewRequest extends BaseRequest {

    /**
     * Sent under the key id, not employeeId.
     */
    public String employeeId;

    @Override
    public String getApiPath() {
        return "/app/Employee/view";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> data = new HashMap<String, Object>();
        // When employeeId is null or empty, the returned map is empty and no id is sent at all.
        if(!TextUtils.isEmpty(employeeId)){
            data.put("id", employeeId);
        }
        return data;
    }
}
