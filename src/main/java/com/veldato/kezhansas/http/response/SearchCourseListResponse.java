package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PSearchCourseListEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchCourseListResponse extends BaseResponse {

    public PSearchCourseListEntity data;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        Gson mGson = new Gson();
        // Maps the top-level object; jsonArray and requestTypeId are not consulted for this search result.
        data = mGson.fromJson(jsonObject.toString(), PSearchCourseListEntity.class);
    }
}
