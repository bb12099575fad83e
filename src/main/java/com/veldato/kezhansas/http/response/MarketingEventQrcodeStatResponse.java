/*
 * Binds the reply's data object to a PMarketingEventQrcodeStatisticalAndGatherEntity in
 * eventQrcodeStat by passing the JSONObject's text to Gson; jbArray and requestTypeId are not
 * read, and jbData must be non-null.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PMarketingEventQrcodeStatisticalAndGatherEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarketingEventQrcodeStatResponse extends BaseResponse {

	public PMarketingEventQrcodeStatisticalAndGatherEntity eventQrcodeStat;

	public MarketingEventQrcodeStatResponse() {

	}

	@Override
	public void parseData(JSONObject jbData, JSONArray jbArray, int requestTypeId) {
		Gson gson = new Gson();
		eventQrcodeStat = gson.fromJson(jbData.toString(),PMarketingEventQrcodeStatisticalAndGatherEntity.class);
	}
}
