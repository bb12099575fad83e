/*
 * Reads the reply's JSON array into marketingQrcodes, a list of PMarketingQrcodeEntity; the data
 * object is ignored.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldato.kezhansas.entityv2.PMarketingQrcodeEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarketingQrcodeListResponse extends BaseResponse {

    public List<PMarketingQrcodeEntity> marketingQrcodes;

	public MarketingQrcodeListResponse() {

	}

	@Override
	public void parseData(JSONObject jbData, JSONArray jbArray, int requestTypeId) {
		Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the List element type that erasure would lose, so
        // Gson builds PMarketingQrcodeEntity elements.
        Type type = new TypeToken<List<PMarketingQrcodeEntity>>() {}.getType();
        marketingQrcodes = gson.fromJson(jbArray.toString(), type);
	}
}
