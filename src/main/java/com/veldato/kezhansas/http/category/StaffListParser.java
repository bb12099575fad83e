/*
 * Maps the response's JSON object onto a PStaffListEntity with Gson and keeps it in staffList. The
 * jsonArray argument is not read.
 */
package com.veldato.kezhansas.http.category;

import com.google.gson.Gson;
import com.veldato.kezhansas.entity.PStaffListEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import com.veldato.kezhansas.http.base.BaseResponse;

/**
 * @Description:员工列表Parser
 */
public class StaffListParser extends BaseResponse {

    public PStaffListEntity staffList;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        staffList = new Gson().fromJson(jsonObject.toString(), PStaffListEntity.class);
    }
}
