/*
 * Maps the response's JSON object onto a PSchoolInfoEntity with Gson and stores it in schoolInfo.
 * The array argument is ignored.
 */
package com.veldato.kezhansas.http.category;

import com.google.gson.Gson;
import com.veldato.kezhansas.entity.PSchoolInfoEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import com.veldato.kezhansas.http.base.BaseResponse;

/**
 * @Description:学校信息Parser
 */
public class SchoolInfoParser extends BaseResponse {

    public PSchoolInfoEntity schoolInfo;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        schoolInfo = new Gson().fromJson(jsonObject.toString(), PSchoolInfoEntity.class);
    }
}
