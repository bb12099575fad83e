/*
 * Binds the reply's data object to an HGroupStatisticalDetailEntity in groupStatisticalDetail by
 * passing the JSONObject's text to a new Gson instance; jbArray and requestTypeId are not used.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.HGroupStatisticalDetailEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupStatisticalDetailResponse extends BaseResponse {
    public HGroupStatisticalDetailEntity groupStatisticalDetail;
    public GroupStatisticalDetailResponse() {
    }

    @Override
    public void parseData(JSONObject jbData, JSONArray jbArray, int requestTypeId) {
        Gson gson = new Gson();
        groupStatisticalDetail = gson.fromJson(jbData.toString(),HGroupStatisticalDetailEntity.class);
    }
}
