package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.HUserInfoEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 机构用户信息 model
 */
public class UserInfoResponse extends BaseResponse {
    public HUserInfoEntity userInfo;


    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        Gson mGson = new Gson();
        // Maps the whole top-level object onto the entity; jsonArray and requestTypeId are ignored by this
        // parser.
        userInfo = mGson.fromJson(jsonObject.toString(), HUserInfoEntity.class);
    }
}
