/*
 * Turns the reply's data array into a list of PPayType entries with Gson; only the array argument
 * is read, and the JSON object and requestTypeId are ignored.
 */
package com.veldato.kezhansas.http.rsp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldato.kezhansas.entity.PPayType;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 收入/支出类型列表(data 为数组)
 */
public class FlowListResponse extends BaseResponse {

    public ArrayList<PPayType> list;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray array, int requestTypeId) {
        // A TypeToken is needed because the element type of a generic ArrayList is lost at
        // runtime; without it Gson would build maps instead of PPayType objects.
        list = new Gson().fromJson(array.toString(), new TypeToken<ArrayList<PPayType>>(){}.getType());
    }
}
