/*
 * Reads the reply's JSON array into data as a list of PProductQrcodeEntity, using a TypeToken so
 * Gson knows the element type erasure removes; jbData is ignored and jbArray must be non-null.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldato.kezhansas.entityv2.PProductQrcodeEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductQrcodeListResponse extends BaseResponse {

    public List<PProductQrcodeEntity> data;

	public ProductQrcodeListResponse() {

	}

	@Override
	public void parseData(JSONObject jbData, JSONArray jbArray, int requestTypeId) {
		Gson gson = new Gson();
        Type type = new TypeToken<List<PProductQrcodeEntity>>() {}.getType();
        data = gson.fromJson(jbArray.toString(), type);
	}
}
