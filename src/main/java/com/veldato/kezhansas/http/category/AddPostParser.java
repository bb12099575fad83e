/*
 * Response type whose parseData override is empty, so nothing from the JSON reply is stored on the
 * object.
 */
package com.veldato.kezhansas.http.category;

import org.json.JSONArray;
import org.json.JSONObject;

import com.veldato.kezhansas.http.base.BaseResponse;

public class AddPostParser extends BaseResponse {

    @Override
    public void parseData(JSONObject jsonObject, JSONArray responseArray, int requestTypeId) {
    }
}
