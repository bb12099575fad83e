/*
 * Handles a response with no payload to keep. parseData reads none of its arguments and stores
 * nothing.
 */
package com.veldato.kezhansas.http.category;

import org.json.JSONArray;
import org.json.JSONObject;

import com.veldato.kezhansas.http.base.BaseResponse;

public class PostEditParser extends BaseResponse {


    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
    }
}
