/*
 * Converts the JSON object body into a PTeachingStyleGetShareInfoEntity with Gson and stores it in
 * shareInfo, which stays null until parseData is called and is replaced on each call.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PTeachingStyleGetShareInfoEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Entity:教学风采-点进一个文字或图片或预习单或教学动态的内容信息返回Response
 */
public class TeachingStyleGetShareInfoResponse extends BaseResponse {

	public PTeachingStyleGetShareInfoEntity shareInfo;
	@Override
	public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
		String body = jsonObject.toString();
		Gson gson = new Gson();
		shareInfo	= gson.fromJson(body, PTeachingStyleGetShareInfoEntity.class);
	}
}
