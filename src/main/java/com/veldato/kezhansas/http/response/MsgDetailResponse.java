/*
 * Binds the reply's data object to a PMsgDetailEntity in msgDetail by handing the JSONObject's
 * text to Gson; jbArray and requestTypeId are ignored.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PMsgDetailEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class MsgDetailResponse extends BaseResponse {

	public PMsgDetailEntity msgDetail;

	public MsgDetailResponse() {

	}

	@Override
	public void parseData(JSONObject jbData, JSONArray jbArray, int requestTypeId) {
		Gson gson = new Gson();
		msgDetail = gson.fromJson(jbData.toString(),PMsgDetailEntity.class);
	}
}
