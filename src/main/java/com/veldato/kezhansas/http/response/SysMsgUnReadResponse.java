/*
 * Maps the unread system-message JSON object onto a PSysMsgUnReadEntity with Gson; the array and
 * requestTypeId are ignored.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PSysMsgUnReadEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取系统消息 未读数
 */
public class SysMsgUnReadResponse extends BaseResponse {

    public PSysMsgUnReadEntity entity;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray array, int requestTypeId) {
        Gson gson = new Gson();

        // Keys absent from the object leave the matching fields at their Java defaults.
        entity = gson.fromJson(jsonObject.toString(), PSysMsgUnReadEntity.class);
    }
}
