/*
 * Handles a response with no body worth keeping. parseData ignores all three arguments and stores
 * nothing.
 */
package com.veldato.kezhansas.http.category;

import org.json.JSONArray;
import org.json.JSONObject;

import com.veldato.kezhansas.http.base.BaseResponse;

public class EmployeeEditParser extends BaseResponse {
    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {

    }
}
