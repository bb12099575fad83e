/*
 * Maps a course list reply's top-level JSON object into courseList via Gson, ignoring the array
 * and request type. Only when debug logging is enabled does it also log the parsed local_count.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.entityv2.PCourseListEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseListResponse extends BaseResponse {
    public PCourseListEntity courseList;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        Gson mGson = new Gson();
        courseList = mGson.fromJson(jsonObject.toString(), PCourseListEntity.class);
        if (LogUtils.isDebugEnabled()) {
            LogUtils.logInfo(taskName, "[getRsp] rmEntity.local_count:" + courseList.local_count);
        }
    }
}
