/*
 * Describes the course type lookup: a fixed path and no parameters, returning null instead of a
 * map.
 */
package com.veldato.kezhansas.http.request;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.Map;

public class CourseTypeRequest extends BaseRequest {
    @Override
    public String getApiPath() {
        return "/saasschool/course/type";
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }
}
