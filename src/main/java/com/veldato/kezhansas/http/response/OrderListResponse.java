/*
 * Maps the bill-list JSON object onto a POrderListEntity with Gson and, under debug logging, logs
 * how many entries its list holds.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.entityv2.POrderListEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取账单列表
 */
public class OrderListResponse extends BaseResponse {

    public POrderListEntity entity;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray array, int requestTypeId) {

        Gson gson = new Gson();

        entity = gson.fromJson(jsonObject.toString(), POrderListEntity.class);


        if (LogUtils.isDebugEnabled()) {
            // Despite the label, the logged value is the size of entity.list.
            LogUtils.logInfo(taskName, "[getRsp] rmEntity.local_count:" + entity.list.size());
        }


    }
}
