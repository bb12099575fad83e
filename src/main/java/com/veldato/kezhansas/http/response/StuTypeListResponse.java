/*
 * Parses the student-type list from the response's JSON array into stuTypeList with Gson, without
 * logging; jsonObject and requestTypeId are unused.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldato.kezhansas.component.PStuTypeEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取学员类型
 */
public class StuTypeListResponse extends BaseResponse {

    public List<PStuTypeEntity> stuTypeList;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray array, int requestTypeId) {

        Gson gson = new Gson();

        // The element type comes from the component package, and TypeToken keeps it so each
        // element becomes a PStuTypeEntity.
        Type type = new TypeToken<List<PStuTypeEntity>>(){}.getType();
        stuTypeList = gson.fromJson(array.toString(), type);

    }
}
