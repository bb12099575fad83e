/*
 * Maps the scheduling-statistics JSON object onto a PStuCourseScheduEntity with Gson; the array
 * and requestTypeId arguments are ignored.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PStuCourseScheduEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 排课统计
 */
public class StuCourseScheduleResponse extends BaseResponse {

    public PStuCourseScheduEntity entity;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray array, int requestTypeId) {

        Gson gson = new Gson();

        // Fields absent from the payload keep their Java default values.
        entity = gson.fromJson(jsonObject.toString(), PStuCourseScheduEntity.class);
    }
}
