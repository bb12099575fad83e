/*
 * Binds the reply's data object to a PCourseSignInfoListEntity through Gson and, with debug
 * logging on, logs how many entries its list holds.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.entityv2.PCourseSignInfoListEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseSignInfoListResponse extends BaseResponse {

	public PCourseSignInfoListEntity courseSignInfoList;

	public CourseSignInfoListResponse() {

	}

	@Override
	public void parseData(JSONObject jbData, JSONArray jbArray, int requestTypeId) {
		Gson gson = new Gson();
		courseSignInfoList = gson.fromJson(jbData.toString(),PCourseSignInfoListEntity.class);
		// The log line reads list.size(), so with debug on it expects the parsed entity to carry a
		// list.
		if(LogUtils.isDebugEnabled()){
			LogUtils.logInfo(taskName,"[getRsp]mEntity.list.size():"+courseSignInfoList.list.size());
		}
	}
}
