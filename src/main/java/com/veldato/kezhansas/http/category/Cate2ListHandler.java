/*
 * Converts the response's JSON array into a list of PCate2Entity with Gson and keeps it in the
 * public cate2List field.
 */
package com.veldato.kezhansas.http.category;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldato.kezhansas.entity.PCate2Entity;
import com.veldato.kezhansas.http.base.BaseResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 机构:科目列表
 */
public class Cate2ListHandler extends BaseResponse {

    public ArrayList<PCate2Entity> cate2List;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray responseArray, int requestTypeId) {
        Gson gson = new Gson();
        // An anonymous TypeToken subclass preserves the List element type so Gson creates
        // PCate2Entity items.
        Type type = new TypeToken<List<PCate2Entity>>() {
        }.getType();
        String str = responseArray.toString();
        // The ArrayList field works because Gson fills a List target with an ArrayList by default.
        cate2List = gson.fromJson(str, type);
    }
}
