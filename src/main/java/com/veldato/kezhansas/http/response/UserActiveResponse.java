/*
 * Reads a UserActiveEntity from the JSON object body with Gson into userActive; Gson matches JSON
 * keys to entity field names, so renaming a field breaks its mapping unless it is annotated.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.UserActiveEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Entity:查询登录信息Response
 */
public class UserActiveResponse extends BaseResponse {

    public UserActiveEntity userActive;
    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        String body = jsonObject.toString();
        Gson gson = new Gson();
        userActive	= gson.fromJson(body, UserActiveEntity.class);
    }
}
