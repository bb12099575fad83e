/*
 * Maps the response's JSON object onto a PStudentListEntity with Gson and keeps it in studentList.
 * The jsonArray argument is not read.
 */
package com.veldato.kezhansas.http.category;

import com.google.gson.Gson;
import com.veldato.kezhansas.entity.PStudentListEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import com.veldato.kezhansas.http.base.BaseResponse;

/**
 * @Description:学生列表Parser
 */
public class StudentListParser extends BaseResponse {

    public PStudentListEntity studentList;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        studentList = new Gson().fromJson(jsonObject.toString(), PStudentListEntity.class);
    }
}
