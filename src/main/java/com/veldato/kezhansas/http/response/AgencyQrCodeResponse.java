/*
 * Maps a reply's top-level JSON object onto an AgencyQrCodeEntity held in qrCode by passing the
 * object's text to Gson. jsonArray and requestTypeId are ignored.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.AgencyQrCodeEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgencyQrCodeResponse extends BaseResponse {
    public AgencyQrCodeEntity qrCode;
    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        Gson mGson = new Gson();
        qrCode = mGson.fromJson(jsonObject.toString(), AgencyQrCodeEntity.class);
    }
}
