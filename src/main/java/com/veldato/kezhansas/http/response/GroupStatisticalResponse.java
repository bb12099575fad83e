/*
 * Binds the reply's data object to an HGroupStatisticalEntity in groupStatistical by giving the
 * JSONObject's text to Gson; only jbData is read, so it must not be null.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.HGroupStatisticalEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupStatisticalResponse extends BaseResponse {
    public HGroupStatisticalEntity groupStatistical;
    public GroupStatisticalResponse() {
    }

    @Override
    public void parseData(JSONObject jbData, JSONArray jbArray, int requestTypeId) {
        Gson gson = new Gson();
        groupStatistical = gson.fromJson(jbData.toString(),HGroupStatisticalEntity.class);
    }
}
