/*
 * Binds the reply's data object to an HActivityExchangeEntity by turning the JSONObject back into
 * JSON text for Gson; the array and request type id go unused, and jbData must be non-null.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.HActivityExchangeEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityExchangeResponse extends BaseResponse {
    public HActivityExchangeEntity activityExchange;
    public ActivityExchangeResponse() {
    }

    @Override
    public void parseData(JSONObject jbData, JSONArray jbArray, int requestTypeId) {
        Gson gson = new Gson();
        activityExchange = gson.fromJson(jbData.toString(),HActivityExchangeEntity.class);
    }
}
