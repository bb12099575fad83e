/*
 * Binds the reply's data object to an HManageCircleEntity in manageCircle, passing the
 * JSONObject's text to a fresh Gson instance; jbArray and requestTypeId are not read.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.HManageCircleEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManageCircleResponse extends BaseResponse {
    public HManageCircleEntity manageCircle;
    public ManageCircleResponse() {
    }

    @Override
    public void parseData(JSONObject jbData, JSONArray jbArray, int requestTypeId) {
        Gson gson = new Gson();
        manageCircle = gson.fromJson(jbData.toString(),HManageCircleEntity.class);
    }
}
