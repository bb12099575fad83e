/*
 * Deserializes the response's JSON array into a list of PBankEntity with Gson and stores it in the
 * public bankList field.
 */
package com.veldato.kezhansas.http.category;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldato.kezhansas.entity.PBankEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * bank列表
 */
public class BankListHandler extends BaseResponse {

    public ArrayList<PBankEntity> bankList;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray responseArray, int requestTypeId) {
        Gson gson = new Gson();
        // The TypeToken carries the generic element type at runtime so each array item becomes a
        // PBankEntity.
        Type type = new TypeToken<List<PBankEntity>>() {
        }.getType();
        String str = responseArray.toString();
        // Gson fills a List with an ArrayList by default, which matches the field's declared type.
        bankList = gson.fromJson(str, type);
    }
}
