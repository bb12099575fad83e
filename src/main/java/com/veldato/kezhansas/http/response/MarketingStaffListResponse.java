/*
 * Binds the reply's data object to a PMarketingStaffListEntity in the field data via Gson and the
 * JSONObject's text; only jbData is read, so it must be non-null.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PMarketingStaffListEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarketingStaffListResponse extends BaseResponse {

	public PMarketingStaffListEntity data;

	public MarketingStaffListResponse() {

	}

	@Override
	public void parseData(JSONObject jbData, JSONArray jbArray, int requestTypeId) {
		Gson gson = new Gson();
		data = gson.fromJson(jbData.toString(),PMarketingStaffListEntity.class);
	}
}
