/*
 * Maps the reply's data object onto one HMarketGroupInfo with Gson and keeps it in entity; the
 * array and request type are ignored.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.HMarketGroupInfo;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取营销组信息 详细
 */
public class MarketGroupOpResponse extends BaseResponse {

    /**
     * Stays null until parseData has run on a reply.
     */
    public HMarketGroupInfo entity;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray array, int requestTypeId) {

        Gson gson = new Gson();

        entity = gson.fromJson(jsonObject.toString(), HMarketGroupInfo.class);
    }
}
