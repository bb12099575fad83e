/*
 * Maps the response's JSON object onto a PCourseInfoEntity with Gson and exposes it through the
 * public courseInfo field.
 */
package com.veldato.kezhansas.http.category;

import com.google.gson.Gson;
import com.veldato.kezhansas.entity.PCourseInfoEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程:课程详情
 */
public class CourseInfoHandler extends BaseResponse{

    public PCourseInfoEntity courseInfo;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray responseArray, int requestTypeId) {
        Gson gson = new Gson();
        // Gson takes JSON text, so the org.json object is first written back out as a string.
        String str = jsonObject.toString();
        courseInfo = gson.fromJson(str, PCourseInfoEntity.class);
    }
}
