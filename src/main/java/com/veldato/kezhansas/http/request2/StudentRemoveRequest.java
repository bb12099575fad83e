/*
 * Requests removal of one student by stuid through /student/appstu/rm.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 删除学生机构信息
 */
public class StudentRemoveRequest extends BaseRequest {

    public String stuid;

    @Override
    public String getApiPath() {
        return "/student/appstu/rm";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> data = new HashMap<String, Object>();
        // A null or empty stuid leaves the map empty, so the request goes out with no stuid key
        // instead of a blank one.
        if (!TextUtils.isEmpty(stuid)) {
            data.put("stuid", stuid);
        }

        return data;
    }
}
