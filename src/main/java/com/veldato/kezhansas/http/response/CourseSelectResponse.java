/*
 * Maps a course selection reply's top-level JSON object into an HCourseSelectEntity held in
 * courseSelect by passing the object's text to Gson. The array and request type are ignored.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.HCourseSelectEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseSelectResponse extends BaseResponse {
    public HCourseSelectEntity courseSelect;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        Gson mGson = new Gson();
        courseSelect = mGson.fromJson(jsonObject.toString(), HCourseSelectEntity.class);
    }
}
