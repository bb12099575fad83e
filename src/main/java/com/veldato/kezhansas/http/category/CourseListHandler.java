/*
 * Deserializes the response's JSON object into a PCourseListEntity with Gson and keeps it in the
 * public courseList field.
 */
package com.veldato.kezhansas.http.category;

import com.google.gson.Gson;
import com.veldato.kezhansas.entity.PCourseListEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程:课程列表
 */
public class CourseListHandler extends BaseResponse {

    public PCourseListEntity courseList;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray responseArray, int requestTypeId) {
        Gson gson = new Gson();
        // The org.json object is serialized to a string because Gson parses from text here.
        String str = jsonObject.toString();
        courseList = gson.fromJson(str, PCourseListEntity.class);
    }
}
