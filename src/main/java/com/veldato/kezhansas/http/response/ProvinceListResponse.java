/*
 * Reads a top-level JSON array of provinces into provinces. The TypeToken keeps the
 * List<PProvinceEntity> element type that erasure removes, and the ArrayList that Gson builds for
 * a List type fits the ArrayList field.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldato.kezhansas.entityv2.PProvinceEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProvinceListResponse extends BaseResponse {

    public ArrayList<PProvinceEntity> provinces;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        Gson mGson = new Gson();
        Type type = new TypeToken<List<PProvinceEntity>>(){}.getType();//取到集合类型
        provinces = mGson.fromJson(jsonArray.toString(), type);
    }
}
