/*
 * Binds the reply's data object to a PGetRefundInfoEntity in refundInfo by passing the
 * JSONObject's text to Gson; only jbData is read, so it must be non-null.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PGetRefundInfoEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class RefundInfoResponse extends BaseResponse {

	public PGetRefundInfoEntity refundInfo;

	public RefundInfoResponse() {

	}

	@Override
	public void parseData(JSONObject jbData, JSONArray jbArray, int requestTypeId) {
		Gson gson = new Gson();
		refundInfo = gson.fromJson(jbData.toString(), PGetRefundInfoEntity.class);
	}
}
