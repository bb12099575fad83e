/*
 * Maps the response's JSON object onto one PAddMarketingEventEntity with Gson; the array and
 * requestTypeId arguments are ignored.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PAddMarketingEventEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新增营销活动
 */
public class MarketingEventResponse extends BaseResponse {

    public PAddMarketingEventEntity entity;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray array, int requestTypeId) {

        Gson gson = new Gson();
        // The object is turned back into text because Gson parses strings, not org.json objects.
        entity = gson.fromJson(jsonObject.toString(), PAddMarketingEventEntity.class);

    }
}
