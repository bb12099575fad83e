/*
 * Maps the JSON object body onto a PTeacherHoursInfoEntity with Gson; that entity's teacher_id and
 * result items are what StatisticalTeacherHourResponse.updateHourInfo merges into its statistics
 * rows.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PTeacherHoursInfoEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ②消课统计--查看老师消课明细
 */

public class TeacherHoursInfoResponse extends BaseResponse {
    public PTeacherHoursInfoEntity teacherHoursInfo;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        String body = jsonObject.toString();
        Gson gson = new Gson();
        teacherHoursInfo	= gson.fromJson(body, PTeacherHoursInfoEntity.class);

    }
}
