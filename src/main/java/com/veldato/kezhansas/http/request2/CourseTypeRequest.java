/*
 * Names the course type and second-level course endpoint. getParams returns null instead of a map,
 * as no parameters are defined.
 */
package com.veldato.kezhansas.http.request2;

import java.util.Map;

import com.veldato.kezhansas.http.base.BaseRequest;

/**
 *
 * 课程类型和二级课程  请求
 *
 *
 */
public class CourseTypeRequest extends BaseRequest {

    @Override
    public String getApiPath() {
        return "/course/course/coursetype";
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }
}
