/*
 * Maps the order-detail JSON object onto a POrderInfoEntity with Gson and, under debug logging,
 * logs the buyer's phone.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.entityv2.POrderInfoEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取订单详情
 */
public class OrderInfoResponse extends BaseResponse {

    public POrderInfoEntity entity;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray array, int requestTypeId) {

        Gson gson = new Gson();

        entity = gson.fromJson(jsonObject.toString(), POrderInfoEntity.class);


        if (LogUtils.isDebugEnabled()) {
            // When userInfo is null, the whole entity is logged through its toString in place of
            // the phone.
            LogUtils.logInfo(taskName, "[getRsp]  mEntity.userInfo.phone:" + ((entity.userInfo != null) ? entity.userInfo.phone : entity));
        }


    }
}
