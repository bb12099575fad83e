/*
 * Maps the staff-detail JSON object onto a PStaffDetailEntity with Gson and, under debug logging,
 * logs the description from its userBaseInfo.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.entityv2.PStaffDetailEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取 员工详情
 */
public class StaffDetailResponse extends BaseResponse {

    public PStaffDetailEntity entity;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray array, int requestTypeId) {

        Gson gson = new Gson();
        entity = gson.fromJson(jsonObject.toString(), PStaffDetailEntity.class);
        if (LogUtils.isDebugEnabled()) {
            // userBaseInfo is dereferenced only inside this debug branch, so parsing itself does
            // not read it.
            LogUtils.logInfo(taskName, "[getRsp]mEntity.userBaseInfo.desc:" + entity.userBaseInfo.desc);
        }
    }
}
