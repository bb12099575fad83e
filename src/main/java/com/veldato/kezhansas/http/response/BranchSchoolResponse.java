/*
 * Binds the reply's data object to a PIsBranchSchoolEntity held in branchSchool, via the object's
 * JSON text and Gson; only jbData is read, so it must be non-null.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PIsBranchSchoolEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class BranchSchoolResponse extends BaseResponse {

	public PIsBranchSchoolEntity branchSchool;

	public BranchSchoolResponse() {

	}

	@Override
	public void parseData(JSONObject jbData, JSONArray jbArray, int requestTypeId) {
		Gson gson = new Gson();
		branchSchool = gson.fromJson(jbData.toString(),PIsBranchSchoolEntity.class);
	}
}
