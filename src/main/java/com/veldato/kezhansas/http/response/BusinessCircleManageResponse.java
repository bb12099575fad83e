/*
 * Reads the business circle management reply: parseData serializes the top-level JSON object and
 * lets Gson map it into businessCircleManage. jsonArray and requestTypeId are not read, and
 * jsonObject must be non-null.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.HBusinessCircleManageEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商圈管理
 */
public class BusinessCircleManageResponse extends BaseResponse {

    public HBusinessCircleManageEntity businessCircleManage;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        Gson mGson = new Gson();
        businessCircleManage = mGson.fromJson(jsonObject.toString(), HBusinessCircleManageEntity.class);
    }
}
