/*
 * Handles a response whose body is not used. parseData reads none of its arguments and sets no
 * fields.
 */
package com.veldato.kezhansas.http.category;

import org.json.JSONArray;
import org.json.JSONObject;

import com.veldato.kezhansas.http.base.BaseResponse;

/**
 * 空解析
 */
public class DepartmentEditParser extends BaseResponse {

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {

    }
}
