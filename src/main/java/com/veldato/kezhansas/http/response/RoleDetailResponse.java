/*
 * Maps the role-detail JSON object onto a PRoleDetailEntity with Gson and, under debug logging,
 * logs how many items its plist holds.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.entityv2.PRoleDetailEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取角色详情
 */
public class RoleDetailResponse extends BaseResponse {

    public PRoleDetailEntity entity;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray array, int requestTypeId) {

        Gson gson = new Gson();
        entity = gson.fromJson(jsonObject.toString(), PRoleDetailEntity.class);

        if (LogUtils.isDebugEnabled()) {
            // Reads plist only when debug logging is on, so parsing itself never touches plist.
            LogUtils.logInfo(taskName, "[getRsp] mEntity.plist.size():" + entity.plist.size());
        }
    }
}
