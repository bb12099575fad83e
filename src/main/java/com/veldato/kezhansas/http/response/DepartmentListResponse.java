/*
 * Binds the reply's data object to a PDepartmentListEntity through Gson, then logs the size of its
 * plist when debug logging is enabled.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.entityv2.PDepartmentListEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class DepartmentListResponse extends BaseResponse {

	public PDepartmentListEntity departmentList;

	public DepartmentListResponse() {

	}

	@Override
	public void parseData(JSONObject jbData, JSONArray jbArray, int requestTypeId) {
		Gson gson = new Gson();
		departmentList = gson.fromJson(jbData.toString(), PDepartmentListEntity.class);
		// Guarding on isDebugEnabled keeps the size string from being built, and plist from being
		// read, when logging is off.
		if(LogUtils.isDebugEnabled()){
			LogUtils.logInfo(taskName,"[getRsp]mEntity.plist.size():"+departmentList.plist.size());
		}
	}
}
