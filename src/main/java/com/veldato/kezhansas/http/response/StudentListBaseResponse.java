/*
 * Maps the reply's data object onto one PStudentListEntity with Gson; the list responses that
 * extend this class read their rows from data.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entity.PStudentListEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 学生列表模型
 */
public class StudentListBaseResponse extends BaseResponse {

    /**
     * Stays null until parseData has run on a reply.
     */
    public PStudentListEntity data;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int code) {
        Gson mGson = new Gson();
        data = mGson.fromJson(jsonObject.toString(), PStudentListEntity.class);
    }
}
