/*
 * Reads the reply's JSON array, not its object, into a list of PKZBizEntity; the TypeToken
 * supplies the element type that erasure drops, and jbArray must be non-null.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldato.kezhansas.entityv2.PKZBizEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class KzBizListResponse extends BaseResponse {

    public List<PKZBizEntity> bizList;

	public KzBizListResponse() {

	}

	@Override
	public void parseData(JSONObject jbData, JSONArray jbArray, int requestTypeId) {
		Gson gson = new Gson();

        Type type = new TypeToken<List<PKZBizEntity>>() {}.getType();
        bizList = gson.fromJson(jbArray.toString(), type);

	}
}
