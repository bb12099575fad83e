/*
 * Maps the student-list JSON object onto a PStudentListEntity with Gson; the array and
 * requestTypeId arguments are not read.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entity.PStudentListEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取学生列表
 */
public class StudentListResponse extends BaseResponse {

    public PStudentListEntity entity;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray array, int requestTypeId) {

        Gson gson = new Gson();

        // The entity type comes from the older entity package, not entityv2.
        entity = gson.fromJson(jsonObject.toString(), PStudentListEntity.class);
    }
}
