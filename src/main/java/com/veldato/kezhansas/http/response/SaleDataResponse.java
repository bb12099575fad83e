/*
 * Maps the sales-data JSON object onto a PSaleDataEntity with Gson; the array and requestTypeId
 * arguments are not read.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PSaleDataEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取 销售数据
 */
public class SaleDataResponse extends BaseResponse {

    public PSaleDataEntity entity;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray array, int requestTypeId) {

        Gson gson = new Gson();

        // Fields the server omits keep their Java default values in the entity.
        entity = gson.fromJson(jsonObject.toString(), PSaleDataEntity.class);
    }
}
