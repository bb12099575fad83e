/*
 * Binds the reply's data object to an HMarketGroupManageEntity in marketGroupManage by giving the
 * JSONObject's text to Gson; the array and request type id play no part.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.HMarketGroupManageEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarketGroupManageResponse extends BaseResponse {

    public HMarketGroupManageEntity marketGroupManage;

	public MarketGroupManageResponse() {

	}

	@Override
	public void parseData(JSONObject jbData, JSONArray jbArray, int requestTypeId) {
		Gson gson = new Gson();
        marketGroupManage = gson.fromJson(jbData.toString(),HMarketGroupManageEntity.class);
	}
}
