/*
 * Handles its request's reply as a BaseResponse; parseData leaves the data object and array
 * unread.
 */
package com.veldato.kezhansas.http.response;

import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddFollowResponse extends BaseResponse {

    @Override
    public void parseData(JSONObject jsonObject, JSONArray array, int requestTypeId) {

    }
}
