/*
 * Maps the response's JSON object onto a PJobDetailEntity with Gson and stores it in jobDetail.
 * The jsonArray argument is not read.
 */
package com.veldato.kezhansas.http.category;

import com.google.gson.Gson;
import com.veldato.kezhansas.entity.PJobDetailEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import com.veldato.kezhansas.http.base.BaseResponse;

/**
 * @Description:职位详情Parser
 */
public class JobDetailParser extends BaseResponse {

    /**
     * Null until parseData runs; each later call replaces it.
     */
    public PJobDetailEntity jobDetail;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        jobDetail = new Gson().fromJson(jsonObject.toString(), PJobDetailEntity.class);
    }
}
