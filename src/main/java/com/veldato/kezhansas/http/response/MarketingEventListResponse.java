/*
 * Binds the reply's data object to a PMarketingEventListEntity in eventList through Gson and the
 * JSONObject's text; the array argument and request type id go unused.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PMarketingEventListEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarketingEventListResponse extends BaseResponse {

	public PMarketingEventListEntity eventList;

	public MarketingEventListResponse() {

	}

	@Override
	public void parseData(JSONObject jbData, JSONArray jbArray, int requestTypeId) {
		Gson gson = new Gson();
		eventList = gson.fromJson(jbData.toString(),PMarketingEventListEntity.class);
	}
}
