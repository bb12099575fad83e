/*
 * Handles a response whose body is not needed. parseData ignores all three arguments and keeps no
 * fields of its own.
 */
package com.veldato.kezhansas.http.category;

import org.json.JSONArray;
import org.json.JSONObject;

import com.veldato.kezhansas.http.base.BaseResponse;

/**
 * 空解析
 *
 */
public class CourseArrangeOpParser extends BaseResponse {

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {

    }
}
