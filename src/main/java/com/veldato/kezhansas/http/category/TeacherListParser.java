/*
 * Maps the response's JSON object onto a PTeacherListEntity with Gson and stores it in
 * teacherList. The array argument is ignored.
 */
package com.veldato.kezhansas.http.category;

import com.google.gson.Gson;
import com.veldato.kezhansas.entity.PTeacherListEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import com.veldato.kezhansas.http.base.BaseResponse;

/**
 * @Description:老师列表Parser
 */
public class TeacherListParser extends BaseResponse {

    public PTeacherListEntity teacherList;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        teacherList = new Gson().fromJson(jsonObject.toString(), PTeacherListEntity.class);
    }
}
