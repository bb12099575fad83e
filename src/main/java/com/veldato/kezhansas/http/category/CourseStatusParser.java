/*
 * Response type whose parseData override is empty, leaving no parsed data on the object.
 */
package com.veldato.kezhansas.http.category;

import org.json.JSONArray;
import org.json.JSONObject;

import com.veldato.kezhansas.http.base.BaseResponse;

public class CourseStatusParser extends BaseResponse {

    @Override
    public void parseData(JSONObject jsonObject, JSONArray responseArray, int requestTypeId) {

    }
}
