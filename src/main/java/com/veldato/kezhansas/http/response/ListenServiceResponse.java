/*
 * Binds the reply's data object to a PListenServiceEntity through Gson and, when debug logging is
 * on, logs its audition field.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.entityv2.PListenServiceEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListenServiceResponse extends BaseResponse {

	public PListenServiceEntity listenService;

	public ListenServiceResponse() {

	}

	@Override
	public void parseData(JSONObject jbData, JSONArray jbArray, int requestTypeId) {
        Gson gson = new Gson();
        listenService = gson.fromJson(jbData.toString(),PListenServiceEntity.class);
        // The guard skips building the log text when debug is off; when on, the parsed entity is
        // dereferenced to read audition.
        if(LogUtils.isDebugEnabled()){
            LogUtils.logInfo(taskName,"[getRsp] mEntity.audition:"+ listenService.audition);
        }

	}
}
