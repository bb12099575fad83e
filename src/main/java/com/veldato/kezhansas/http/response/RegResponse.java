/*
 * Maps the registration result JSON object onto a PRegEntity with Gson; the array and
 * requestTypeId are ignored.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entity.PRegEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 注册
 */
public class RegResponse extends BaseResponse {

    public PRegEntity entity;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray array, int requestTypeId) {

        Gson gson = new Gson();

        // The entity type comes from the older entity package, not entityv2.
        entity = gson.fromJson(jsonObject.toString(), PRegEntity.class);
    }
}
