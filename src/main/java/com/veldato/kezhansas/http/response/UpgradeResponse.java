/*
 * Reads an upgrade entity from the JSON object body with Gson into the public upgrade field,
 * creating a new Gson instance for every parse so nothing carries over between calls.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PUpgradeEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Entity:获取更新Response
 */
public class UpgradeResponse extends BaseResponse {

    public PUpgradeEntity upgrade;
    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        String body = jsonObject.toString();
        Gson gson = new Gson();
        upgrade	= gson.fromJson(body, PUpgradeEntity.class);
    }
}
