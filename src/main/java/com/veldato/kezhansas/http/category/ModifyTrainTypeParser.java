/*
 * Maps the response's JSON object onto a PModifyTrainTypeEntity with Gson and stores it in the
 * public modifyTrainType field. The array argument is ignored.
 */
package com.veldato.kezhansas.http.category;

import com.google.gson.Gson;
import com.veldato.kezhansas.entity.PModifyTrainTypeEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import com.veldato.kezhansas.http.base.BaseResponse;

/**
 * @Description:修改培训类型Parser
 */
public class ModifyTrainTypeParser extends BaseResponse {

    public PModifyTrainTypeEntity modifyTrainType;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        modifyTrainType = new Gson().fromJson(jsonObject.toString(), PModifyTrainTypeEntity.class);
    }
}
