/*
 * Maps the roll-book detail JSON object onto a PStuBookDetailEntity with Gson; the array and
 * requestTypeId arguments are ignored.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PStuBookDetailEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 点名册详情
 */
public class StuBookDetailResponse extends BaseResponse {

    public PStuBookDetailEntity entity;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray array, int requestTypeId) {

        Gson gson = new Gson();
        // Keys with no matching field are skipped by Gson.
        entity = gson.fromJson(jsonObject.toString(), PStuBookDetailEntity.class);
    }
}
