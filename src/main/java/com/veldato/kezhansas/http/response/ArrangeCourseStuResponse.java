package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PArrangeCourseStuEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArrangeCourseStuResponse extends BaseResponse {

    public PArrangeCourseStuEntity data;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        Gson mGson = new Gson();
        // The whole response object becomes one entity; jsonArray and requestTypeId are not used here.
        data = mGson.fromJson(jsonObject.toString(), PArrangeCourseStuEntity.class);
    }
}
