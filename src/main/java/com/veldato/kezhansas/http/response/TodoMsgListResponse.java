/*
 * Turns the JSON object body into a PTodoMsgListEntity with Gson and keeps it in msgList; each
 * call replaces the previous value rather than adding to it.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PTodoMsgListEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class TodoMsgListResponse extends BaseResponse {

    public PTodoMsgListEntity msgList;
    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        String body = jsonObject.toString();
        Gson gson = new Gson();
        msgList	= gson.fromJson(body, PTodoMsgListEntity.class);

    }
}
