/*
 * Maps the institution's basic-info JSON object onto a PSchoolBaseInfoEntity, stored in data; the
 * array and requestTypeId are ignored.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PSchoolBaseInfoEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取 机构基本信息
 */
public class SchoolBaseInfoResponse extends BaseResponse {

    public PSchoolBaseInfoEntity data;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray array, int requestTypeId) {

        Gson gson = new Gson();
        // Unlike its sibling responses, the result field here is named data, not entity.
        data = gson.fromJson(jsonObject.toString(), PSchoolBaseInfoEntity.class);
    }
}
