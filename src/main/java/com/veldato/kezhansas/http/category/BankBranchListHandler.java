/*
 * Reads the response's top-level JSON array, not the object, into a list of PBankBranchEntity with
 * Gson and exposes it through a public field.
 */
package com.veldato.kezhansas.http.category;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldato.kezhansas.entity.PBankBranchEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * bank分支机构
 */
public class BankBranchListHandler extends BaseResponse {

    public ArrayList<PBankBranchEntity> bankBranchList;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray responseArray, int requestTypeId) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
        // PBankBranchEntity objects instead of untyped maps.
        Type type = new TypeToken<List<PBankBranchEntity>>() {
        }.getType();
        String str = responseArray.toString();
        // Gson's default List implementation is ArrayList, which lets the result go into the
        // ArrayList field.
        bankBranchList = gson.fromJson(str, type);
    }
}
