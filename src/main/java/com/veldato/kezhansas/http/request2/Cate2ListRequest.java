/*
 * Names the second-level course type endpoint. getParams returns null rather than a map, because
 * this request defines no parameters.
 */
package com.veldato.kezhansas.http.request2;

import java.util.Map;

import com.veldato.kezhansas.http.base.BaseRequest;

/**
 *
 * 二级课程类型
 *
 */
public class Cate2ListRequest extends BaseRequest {

    @Override
    public String getApiPath() {
        return "/course/course/cate2list";
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }
}
