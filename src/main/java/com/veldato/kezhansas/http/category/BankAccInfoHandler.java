/*
 * Maps the response's JSON object onto a PBankAccInfoEntity with Gson and keeps the result in the
 * public bankAccInfo field.
 */
package com.veldato.kezhansas.http.category;

import com.google.gson.Gson;
import com.veldato.kezhansas.entity.PBankAccInfoEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * bank:账户信息
 */
public class BankAccInfoHandler extends BaseResponse {

    public PBankAccInfoEntity bankAccInfo;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray responseArray, int requestTypeId) {
        Gson gson = new Gson();
        // The org.json object is serialized to text because Gson parses from a string here.
        String str = jsonObject.toString();
        bankAccInfo = gson.fromJson(str, PBankAccInfoEntity.class);
    }
}
