/*
 * Maps a reply's top-level JSON object into a PAgencyInfoSubmit stored in submitInfo by giving the
 * object's text to Gson. The array and request type go unused.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PAgencyInfoSubmit;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgencyInfoSubmitResponse extends BaseResponse {
    public PAgencyInfoSubmit submitInfo;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        Gson mGson = new Gson();
        submitInfo = mGson.fromJson(jsonObject.toString(), PAgencyInfoSubmit.class);
    }
}
