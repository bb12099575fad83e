/*
 * Parses a staff member's role list from the response's JSON array into staffList with Gson and
 * logs its size under debug logging. The object and requestTypeId arguments are not read.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.entityv2.PStaffDetailRoleEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取员工的角色列表
 */
public class StaffDetailRoleListResponse extends BaseResponse {

    public ArrayList<PStaffDetailRoleEntity> staffList;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray array, int requestTypeId) {

        Gson gson = new Gson();
        // The declared type is List, while the field is ArrayList. Gson builds an ArrayList for a
        // List target by default, so the assignment holds.
        Type type = new TypeToken<List<PStaffDetailRoleEntity>>(){}.getType();
        staffList = gson.fromJson(array.toString(), type);

        if (LogUtils.isDebugEnabled()) {
            // The size call runs only when debug logging is on.
            LogUtils.logInfo(taskName, "[getRsp]mList.size():" + staffList.size());
        }

    }
}
