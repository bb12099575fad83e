/*
 * Reads the response's JSON array, not its object, into a list of PJobEntity. A TypeToken carries
 * the element type past erasure so that Gson builds typed entries.
 */
package com.veldato.kezhansas.http.category;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldato.kezhansas.entity.PJobEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.veldato.kezhansas.http.base.BaseResponse;

/**
 * @Description:职位列表Parser
 */
public class JobListParser extends BaseResponse {

    /**
     * Null before parseData runs; each call replaces it with a new list.
     */
    public ArrayList<PJobEntity> jobs;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<PJobEntity>>() {}.getType();
        jobs = gson.fromJson(jsonArray.toString(), type);
    }
}
