/*
 * Parses the sign-in search results from the response's JSON array into signList with Gson and
 * logs their count under debug logging; jsonObject is ignored.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.entityv2.PSignSearchEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取签到查询列表
 */
public class SignSearchListResponse extends BaseResponse {

    public List<PSignSearchEntity> signList;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray array, int requestTypeId) {

        Gson gson = new Gson();
        Type type = new TypeToken<List<PSignSearchEntity>>(){}.getType();
        // The TypeToken built on the line above tells Gson to create PSignSearchEntity elements,
        // not generic maps.
        signList = gson.fromJson(array.toString(), type);

        if (LogUtils.isDebugEnabled()) {
            // The count is computed only when debug logging is enabled.
            LogUtils.logInfo(taskName, "[getRsp] mList.size():" + signList.size());
        }


    }
}
