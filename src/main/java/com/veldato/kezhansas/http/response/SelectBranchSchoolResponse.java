/*
 * Maps a reply onto one branch-school entity. parseData turns the top-level JSON object back into
 * text and lets Gson fill a PSelectBranchSchoolEntity; the array and request type are ignored.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PSelectBranchSchoolEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectBranchSchoolResponse extends BaseResponse {
    public PSelectBranchSchoolEntity branchSchool;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        Gson mGson = new Gson();
        // Maps the top-level object; a null jsonObject throws a NullPointerException before
        // parsing starts.
        branchSchool = mGson.fromJson(jsonObject.toString(), PSelectBranchSchoolEntity.class);
    }
}
