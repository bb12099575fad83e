/*
 * Maps an order-detail JSON object onto a PStuCourseOrderItemEntity with Gson; the array and
 * requestTypeId are not read.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PStuCourseOrderItemEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取订单详情
 */
public class StuCourseOrderItemResponse extends BaseResponse {

    public PStuCourseOrderItemEntity entity;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray array, int requestTypeId) {

        Gson gson = new Gson();
        // Only JSON keys that match entity field names are filled in.
        entity = gson.fromJson(jsonObject.toString(), PStuCourseOrderItemEntity.class);

    }
}
