/*
 * Turns the response's JSON array into the followList of follow-up records using Gson, and logs
 * how many there are; jsonObject and requestTypeId are not read.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.entityv2.PFollowRecordEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取跟进记录列表
 */
public class FollowRecordListResponse extends BaseResponse {

    public ArrayList<PFollowRecordEntity> followList;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray array, int requestTypeId) {

        Gson gson = new Gson();
        // TypeToken keeps List<PFollowRecordEntity> at runtime so each element is built as a
        // PFollowRecordEntity.
        Type type = new TypeToken<List<PFollowRecordEntity>>(){}.getType();
        followList = gson.fromJson(array.toString(), type);

        // This log is gated on the info level, not on debug as in most sibling responses.
        if (LogUtils.isInfoEnabled()) {
            LogUtils.logInfo(taskName, "[parseData] list.size:" + followList.size());
        }

    }
}
