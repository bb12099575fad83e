/*
 * Response type whose parseData is empty, keeping nothing from the reply's JSON.
 */
package com.veldato.kezhansas.http.category;

import org.json.JSONArray;
import org.json.JSONObject;

import com.veldato.kezhansas.http.base.BaseResponse;

public class EmployeeRemoveParser extends BaseResponse {
    @Override
    public void parseData(JSONObject jsonObject, JSONArray responseArray, int requestTypeId) {
    }
}
