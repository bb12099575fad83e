/*
 * Reads the response's JSON array, not its object, into a list of PPermissionListEntity. The
 * TypeToken gives Gson the element type that erasure would otherwise lose.
 */
package com.veldato.kezhansas.http.category;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldato.kezhansas.entity.PPermissionListEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.veldato.kezhansas.http.base.BaseResponse;

/**
 * @Description:权限列表Parser
 */
public class PermissionListParser extends BaseResponse {

    /**
     * Null until parseData runs; each call swaps in a newly built list.
     */
    public ArrayList<PPermissionListEntity> permissions;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<PPermissionListEntity>>(){}.getType();
        permissions = gson.fromJson(jsonArray.toString(), type);
    }
}
