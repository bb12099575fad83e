/*
 * Maps a contacts reply's top-level JSON object into a PContactsEntity held in contacts by passing
 * the object's text to Gson. The array and request type are unused.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PContactsEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 联系人相关
 */
public class ContactsResponse extends BaseResponse {

    public PContactsEntity contacts;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        Gson mGson = new Gson();
        contacts = mGson.fromJson(jsonObject.toString(), PContactsEntity.class);
    }
}
