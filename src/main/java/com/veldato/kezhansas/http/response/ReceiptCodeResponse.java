/*
 * Maps the receipt-code JSON object onto an HReceiptCodeEntity with Gson; neither the array nor
 * requestTypeId is used.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.HReceiptCodeEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取 收款条码
 */
public class ReceiptCodeResponse extends BaseResponse {

    public HReceiptCodeEntity entity;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray array, int requestTypeId) {

        Gson gson = new Gson();

        // JSON keys absent from the payload leave the matching entity fields at their Java
        // defaults.
        entity = gson.fromJson(jsonObject.toString(), HReceiptCodeEntity.class);
    }
}
