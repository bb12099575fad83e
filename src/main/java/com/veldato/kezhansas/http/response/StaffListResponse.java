/*
 * Maps the staff-list JSON object onto a PStaffListEntity with Gson and, under debug logging, logs
 * its newNums value.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.entityv2.PStaffListEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取员工列表
 */
public class StaffListResponse extends BaseResponse {

    public PStaffListEntity entity;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray array, int requestTypeId) {

        Gson gson = new Gson();

        entity = gson.fromJson(jsonObject.toString(), PStaffListEntity.class);


        if (LogUtils.isDebugEnabled()) {
            // Only newNums is logged, not the size of any list inside the entity.
            LogUtils.logInfo(taskName, "[getRsp]mEntity.newNums:" + entity.newNums);
        }


    }
}
