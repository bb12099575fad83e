/*
 * Maps the JSON object body onto a PTodaySaleNumEntity with Gson and keeps it in saleNum, which
 * callers read after parseData; the array argument plays no part here.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PTodaySaleNumEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 今日收消课数量返回
 */

public class TodaySaleNumResponse extends BaseResponse {

    public PTodaySaleNumEntity saleNum;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        String body = jsonObject.toString();
        Gson gson = new Gson();
        saleNum	= gson.fromJson(body, PTodaySaleNumEntity.class);
    }
}
