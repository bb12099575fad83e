/*
 * parseData is empty, so nothing from the reply object or array is kept here.
 */
package com.veldato.kezhansas.http.rsp;

import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 更新流水：只看返回状态
 */
public class UpdateFlowResponse extends BaseResponse {

    @Override
    public void parseData(JSONObject jsonObject, JSONArray array, int requestTypeId) {

    }
}
