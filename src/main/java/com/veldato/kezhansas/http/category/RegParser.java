/*
 * Maps the response's JSON object onto a PRegEntity with Gson and keeps it in reg. The jsonArray
 * argument is not read.
 */
package com.veldato.kezhansas.http.category;

import com.google.gson.Gson;
import com.veldato.kezhansas.entity.PRegEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import com.veldato.kezhansas.http.base.BaseResponse;

/**
 * @Description:注册Parser
 */
public class RegParser extends BaseResponse {

    public PRegEntity reg;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        reg = new Gson().fromJson(jsonObject.toString(), PRegEntity.class);
    }
}
