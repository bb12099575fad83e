/*
 * Maps the JSON object body of a response onto an HAgencyCodeEntity with Gson, filling the public
 * agencyCode field, which stays null until parseData has run and is replaced on every later call.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.HAgencyCodeEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * H5商户号信息返回
 */

public class AgencyCodeResponse extends BaseResponse {

    public HAgencyCodeEntity agencyCode;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        String body = jsonObject.toString();
        Gson gson = new Gson();
        agencyCode = gson.fromJson(body, HAgencyCodeEntity.class);
    }
}
