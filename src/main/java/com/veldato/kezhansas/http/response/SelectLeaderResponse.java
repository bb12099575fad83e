/*
 * Maps the person-in-charge JSON object onto an HSelectLeaderEntity with Gson; the array and
 * requestTypeId arguments are not used.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.HSelectLeaderEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取负责人数据
 */
public class SelectLeaderResponse extends BaseResponse {

    public HSelectLeaderEntity entity;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray array, int requestTypeId) {

        Gson gson = new Gson();

        // Gson fills only the fields whose names match keys in the JSON object.
        entity = gson.fromJson(jsonObject.toString(), HSelectLeaderEntity.class);


    }
}
