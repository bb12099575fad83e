/*
 * Maps the response's JSON object onto a POrderInfoDataEntity with Gson and keeps it in orderInfo.
 * The jsonArray argument is not read.
 */
package com.veldato.kezhansas.http.category;

import com.google.gson.Gson;
import com.veldato.kezhansas.entity.POrderInfoDataEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import com.veldato.kezhansas.http.base.BaseResponse;

/**
 * 订单详情Parser
 */
public class OrderInfoParser extends BaseResponse {

    public POrderInfoDataEntity orderInfo;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        orderInfo = new Gson().fromJson(jsonObject.toString(), POrderInfoDataEntity.class);
    }
}
