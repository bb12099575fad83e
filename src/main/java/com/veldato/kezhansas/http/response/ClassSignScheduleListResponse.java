/*
 * Parses a top-level JSON array of class sign schedules into scheduleList. The TypeToken carries
 * the List<PClassSignSchedule> element type that erasure would drop, so Gson builds typed entries.
 * The list size is logged only when debug logging is on.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.entityv2.PClassSignSchedule;
import com.veldato.kezhansas.http.base.BaseResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课时签到列表信息
 */
public class ClassSignScheduleListResponse extends BaseResponse {

    public ArrayList<PClassSignSchedule> scheduleList;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        Gson mGson = new Gson();
        Type type = new TypeToken<List<PClassSignSchedule>>(){}.getType();//取到集合类型
        scheduleList = mGson.fromJson(jsonArray.toString(), type);

        if (LogUtils.isDebugEnabled()) {
            LogUtils.logInfo(taskName, "[getRsp]mList.size():" + scheduleList.size());
        }
    }
}
