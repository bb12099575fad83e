/*
 * Describes the class sign-in list request. getParams maps the public fields to lowercase keys:
 * csId becomes "csid", classId becomes "classid" and pageSize becomes "pagesize".
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import com.veldato.kezhansas.http.base.BaseRequest;

/**
 * 班级签到请求
 *
 */
public class ClassSignRequest extends BaseRequest {

    public int page;        // 页码
    public int pageSize;    // 分页
    public String csId;     // 课时ID
    public String classId;  // 班级ID

    @Override
    public String getApiPath() {
        return "/course/sign/appclasssign";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> paramsMap = new HashMap<>();
        if (!TextUtils.isEmpty(csId)) {
            paramsMap.put("csid", csId);
        }
        if (!TextUtils.isEmpty(classId)) {
            paramsMap.put("classid", classId);
        }
        if (pageSize > 0) {
            paramsMap.put("pagesize", pageSize);
        }
        // page is always sent, even when it is 0. The other fields are dropped when empty or not
        // positive, so a fresh instance sends only {page=0}.
        paramsMap.put("page", page);
        return paramsMap;
    }
}
