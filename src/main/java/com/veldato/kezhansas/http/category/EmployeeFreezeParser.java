/*
 * Handles a response whose payload is discarded. parseData reads none of its arguments and keeps
 * no state.
 */
package com.veldato.kezhansas.http.category;

import org.json.JSONArray;
import org.json.JSONObject;

import com.veldato.kezhansas.http.base.BaseResponse;

public class EmployeeFreezeParser extends BaseResponse {
    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {

    }
}
