/*
 * Maps a student info reply's top-level JSON object into a PStudentItemEntity stored in entity by
 * handing the object's text to Gson. jsonArray and requestTypeId are not read.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entity.PStudentItemEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 学生基本信息
 */
public class StudentItemResponse extends BaseResponse {

    /**学生信息*/
    public PStudentItemEntity entity;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        Gson mGson = new Gson();
        entity = mGson.fromJson(jsonObject.toString(), PStudentItemEntity.class);
    }
}
