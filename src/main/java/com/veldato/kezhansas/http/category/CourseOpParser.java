/*
 * Handles a response with nothing to parse. parseData ignores its arguments and stores nothing.
 */
package com.veldato.kezhansas.http.category;

import org.json.JSONArray;
import org.json.JSONObject;

import com.veldato.kezhansas.http.base.BaseResponse;

public class CourseOpParser extends BaseResponse {
    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {

    }
}
