/*
 * Parses the reply object into one PFinSumaryEntity with Gson; the array argument and
 * requestTypeId are not used.
 */
package com.veldato.kezhansas.http.rsp;

import com.google.gson.Gson;
import com.veldato.kezhansas.entity.PFinSumaryEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 财务概况：累计进出账、余额、本周/本月/本年流水、最后一笔流水
 */
public class RspFinSummary extends BaseResponse {

    public PFinSumaryEntity data;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray array, int requestTypeId) {
        // Each call replaces data with a freshly parsed instance.
        data = new Gson().fromJson(jsonObject.toString(), PFinSumaryEntity.class);
    }
}
