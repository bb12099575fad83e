/*
 * Binds the reply's data object to a PLoginEntity in login by handing the JSONObject's text to
 * Gson; the array and request type id are ignored.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PLoginEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginResponse extends BaseResponse {

	public PLoginEntity login;

	public LoginResponse() {

	}

	@Override
	public void parseData(JSONObject jbData, JSONArray jbArray, int requestTypeId) {
		Gson gson = new Gson();
		login = gson.fromJson(jbData.toString(),PLoginEntity.class);
	}
}
