/*
 * Response type with an empty parseData, so nothing from the reply is kept.
 */
package com.veldato.kezhansas.http.category;

import org.json.JSONArray;
import org.json.JSONObject;

import com.veldato.kezhansas.http.base.BaseResponse;

public class DepartmentAddParser extends BaseResponse {
    @Override
    public void parseData(JSONObject jsonObject, JSONArray responseArray, int requestTypeId) {
    }
}
