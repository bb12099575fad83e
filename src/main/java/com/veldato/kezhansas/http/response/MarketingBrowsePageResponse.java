/*
 * Binds the reply's data object to a PMarketingBrowsePageEntity in browsePage, converting the
 * JSONObject to text for Gson; jbData must be non-null and jbArray is ignored.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PMarketingBrowsePageEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarketingBrowsePageResponse extends BaseResponse {

	public PMarketingBrowsePageEntity browsePage;

	public MarketingBrowsePageResponse() {

	}

	@Override
	public void parseData(JSONObject jbData, JSONArray jbArray, int requestTypeId) {
		Gson gson = new Gson();
		browsePage = gson.fromJson(jbData.toString(),PMarketingBrowsePageEntity.class);
	}
}
