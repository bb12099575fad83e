/*
 * Maps the response's JSON object onto a POrderListEntity with Gson and stores it in orderList.
 * The array argument is ignored.
 */
package com.veldato.kezhansas.http.category;

import com.google.gson.Gson;
import com.veldato.kezhansas.entity.POrderListEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import com.veldato.kezhansas.http.base.BaseResponse;

/**
 * @Description:订单列表Parser
 */
public class OrderListParser extends BaseResponse {

    public POrderListEntity orderList;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        orderList = new Gson().fromJson(jsonObject.toString(), POrderListEntity.class);
    }
}
