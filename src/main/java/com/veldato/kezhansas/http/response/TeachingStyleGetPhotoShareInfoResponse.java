/*
 * Converts the JSON object body into a PTeachingStyleGetPhotoShareInfoEntity with Gson, held in
 * photoShareInfo; JSON keys with no matching entity field are ignored by Gson's default reflective
 * mapping.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PTeachingStyleGetPhotoShareInfoEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Entity:教学风采-点进一个完整相册的内容信息返回Response
 */
public class TeachingStyleGetPhotoShareInfoResponse extends BaseResponse {

	public PTeachingStyleGetPhotoShareInfoEntity photoShareInfo;
	@Override
	public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
		String body = jsonObject.toString();
		Gson gson = new Gson();
		photoShareInfo	= gson.fromJson(body, PTeachingStyleGetPhotoShareInfoEntity.class);
	}
}
