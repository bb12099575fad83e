/*
 * Maps the sign-in info reply's top-level JSON object into signInfo through Gson, then logs the
 * parsed entity under this response's taskName. jsonArray and requestTypeId play no part.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.entityv2.ClassSignInfoEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 签到信息
 */
public class ClassSignInfoResponse extends BaseResponse {

    public ClassSignInfoEntity signInfo;


    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        Gson mGson = new Gson();
        signInfo = mGson.fromJson(jsonObject.toString(), ClassSignInfoEntity.class);
        LogUtils.logInfo(taskName, "[getRsp]ClassSignInfoEntity:" + signInfo);
    }
}
