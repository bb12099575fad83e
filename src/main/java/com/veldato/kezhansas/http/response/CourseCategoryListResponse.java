/*
 * Reads a top-level JSON array of course categories into courseCategories. It uses a TypeToken so
 * Gson knows the List element type that erasure removes. A new Gson is built on each call, and the
 * JSON object is ignored.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldato.kezhansas.entityv2.CourseCategoryEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取分类
 */
public class CourseCategoryListResponse extends BaseResponse {

    public List<CourseCategoryEntity> courseCategories;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        Type type = new TypeToken<List<CourseCategoryEntity>>(){}.getType();//取到集合类型
        courseCategories = new Gson().fromJson(jsonArray.toString(), type);
    }
}
