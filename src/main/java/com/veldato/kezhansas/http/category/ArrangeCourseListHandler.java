/*
 * Converts the response's JSON object into a PArrangeCourseListEntity with Gson and keeps it in a
 * public field, which callers read after parseData has run.
 */
package com.veldato.kezhansas.http.category;

import com.google.gson.Gson;
import com.veldato.kezhansas.entity.PArrangeCourseListEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 排课记录
 */
public class ArrangeCourseListHandler extends BaseResponse {

    public PArrangeCourseListEntity data;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray responseArray, int requestTypeId) {
        Gson gson = new Gson();
        // Gson reads JSON text, so the org.json object is turned back into a string before
        // mapping.
        String str = jsonObject.toString();
        data = gson.fromJson(str, PArrangeCourseListEntity.class);
    }
}
