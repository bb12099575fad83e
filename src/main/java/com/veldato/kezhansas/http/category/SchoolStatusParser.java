/*
 * Maps the response's JSON object onto a PSchoolStatusEntity with Gson and keeps it in
 * schoolStatus. The jsonArray argument is not read.
 */
package com.veldato.kezhansas.http.category;

import com.google.gson.Gson;
import com.veldato.kezhansas.entity.PSchoolStatusEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import com.veldato.kezhansas.http.base.BaseResponse;

/**
 * @Description:学校状态Parser
 */
public class SchoolStatusParser extends BaseResponse {

    public PSchoolStatusEntity schoolStatus;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        schoolStatus = new Gson().fromJson(jsonObject.toString(), PSchoolStatusEntity.class);
    }
}
