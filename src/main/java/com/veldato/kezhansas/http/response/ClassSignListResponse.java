package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PClassSignListEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassSignListResponse extends BaseResponse {

    public PClassSignListEntity signList;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        Gson mGson = new Gson();
        // Maps the top-level object; jsonArray and requestTypeId play no part in the result.
        signList = mGson.fromJson(jsonObject.toString(), PClassSignListEntity.class);
    }
}
