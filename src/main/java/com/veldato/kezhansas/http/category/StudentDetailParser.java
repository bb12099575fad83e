/*
 * Maps the response's JSON object onto a PStudentDetailEntity with Gson and stores it in
 * studentDetail. The array argument goes unused.
 */
package com.veldato.kezhansas.http.category;

import com.google.gson.Gson;
import com.veldato.kezhansas.entity.PStudentDetailEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import com.veldato.kezhansas.http.base.BaseResponse;

/**
 * @Description:学生详情Parser
 */
public class StudentDetailParser extends BaseResponse {

    public PStudentDetailEntity studentDetail;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        studentDetail = new Gson().fromJson(jsonObject.toString(), PStudentDetailEntity.class);
    }
}
