/*
 * Serves replies whose body needs no parsing: parseData ignores every argument and stores nothing.
 */
package com.veldato.kezhansas.http.response;

import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmptyResponse extends BaseResponse {
    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {

    }
}
