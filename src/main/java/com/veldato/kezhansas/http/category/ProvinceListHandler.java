/*
 * Reads the response's JSON array into a list of PProvinceEntity with Gson and stores it in the
 * public provinceList field.
 */
package com.veldato.kezhansas.http.category;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldato.kezhansas.entity.PProvinceEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProvinceListHandler extends BaseResponse {

    public ArrayList<PProvinceEntity> provinceList;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray responseArray, int requestTypeId) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass lets Gson know the element type, producing
        // PProvinceEntity items.
        Type type = new TypeToken<List<PProvinceEntity>>() {
        }.getType();
        String str = responseArray.toString();
        // Gson's default List implementation is ArrayList, matching the declared field type.
        provinceList = gson.fromJson(str, type);
    }
}
