/*
 * Reads the business circle info reply: parseData gives the top-level JSON object, as text, to
 * Gson, which fills businessCircleInfo. jsonArray and requestTypeId are not read, and jsonObject
 * must be non-null.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.HBusinessCircleInfo;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商圈信息
 */
public class BusinessCircleInfoResponse extends BaseResponse {

    public HBusinessCircleInfo businessCircleInfo;//商圈信息

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        Gson mGson = new Gson();
        businessCircleInfo = mGson.fromJson(jsonObject.toString(), HBusinessCircleInfo.class);
    }
}
