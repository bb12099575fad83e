/*
 * Maps the response's JSON object onto a PInviteStaffEntity with Gson and keeps it in inviteStaff.
 * The jsonArray argument is ignored.
 */
package com.veldato.kezhansas.http.category;

import com.google.gson.Gson;
import com.veldato.kezhansas.entity.PInviteStaffEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import com.veldato.kezhansas.http.base.BaseResponse;

/**
 * @Description:邀请员工Parser
 */
public class InviteStaffParser extends BaseResponse {

    /**
     * Null until parseData runs; each later call replaces it.
     */
    public PInviteStaffEntity inviteStaff;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        inviteStaff = new Gson().fromJson(jsonObject.toString(), PInviteStaffEntity.class);
    }
}
