/*
 * Maps the JSON object body onto a PTeachingStyleAddShareInfoEntity with Gson and keeps it in the
 * public addShareInfo field; a fresh Gson is built on each call, so no parser state is shared
 * between calls.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PTeachingStyleAddShareInfoEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Entity:教学风采-获取加课程分享列表详情Response
 */
public class TeachingStyleAddShareInfoResponse extends BaseResponse {

    public PTeachingStyleAddShareInfoEntity addShareInfo;
    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        String body = jsonObject.toString();
        Gson gson = new Gson();
        addShareInfo	= gson.fromJson(body, PTeachingStyleAddShareInfoEntity.class);
    }
}
