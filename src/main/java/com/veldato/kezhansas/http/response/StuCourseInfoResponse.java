/*
 * Maps the course-statistics detail JSON object onto a PStatisticalStuCourseInfoEntity with Gson;
 * the array and requestTypeId are not used.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PStatisticalStuCourseInfoEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程统计 详情
 */
public class StuCourseInfoResponse extends BaseResponse {

    public PStatisticalStuCourseInfoEntity entity;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray array, int requestTypeId) {

        Gson gson = new Gson();

        // Missing keys leave the entity's fields at their Java defaults.
        entity = gson.fromJson(jsonObject.toString(), PStatisticalStuCourseInfoEntity.class);
    }
}
