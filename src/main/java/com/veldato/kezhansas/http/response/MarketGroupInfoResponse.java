/*
 * Binds the reply's data object to an HMarketGroupInfo in marketGroupInfo through Gson, working
 * from the JSONObject's text; only jbData is used, so it must be non-null.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.HMarketGroupInfo;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarketGroupInfoResponse extends BaseResponse {
    public HMarketGroupInfo marketGroupInfo;
    public MarketGroupInfoResponse() {
    }

    @Override
    public void parseData(JSONObject jbData, JSONArray jbArray, int requestTypeId) {
        Gson gson = new Gson();
        marketGroupInfo = gson.fromJson(jbData.toString(),HMarketGroupInfo.class);
    }
}
