/*
 * Turns the JSON object body into a PTodoMsgInfoEntity with Gson and keeps it in msgInfo, which is
 * null before parseData runs and replaced on every later call.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PTodoMsgInfoEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class TodoMsgInfoResponse extends BaseResponse {

    public PTodoMsgInfoEntity msgInfo;
    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        String body = jsonObject.toString();
        Gson gson = new Gson();
        msgInfo	= gson.fromJson(body, PTodoMsgInfoEntity.class);

    }
}
