/*
 * Wraps a student id under the key stuid, and getApiPath here returns null, so this class supplies
 * only the parameter map.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class StudentIdRequest extends BaseRequest {

    public String studentId;

    @Override
    public String getApiPath() {
        return null;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // studentId is put even when null.
        params.put("stuid", studentId);
        return params;
    }
}
