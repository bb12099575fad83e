/*
 * Reads a top-level JSON array into serviceItems as PUserServiceItemEntity objects. Gson gets a
 * TypeToken because a plain List class would lose the element type. The JSON object and request
 * type go unused.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldato.kezhansas.entityv2.PUserServiceItemEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceItemListResponse extends BaseResponse {
    public List<PUserServiceItemEntity> serviceItems;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        Gson mGson = new Gson();
        Type type = new TypeToken<List<PUserServiceItemEntity>>(){}.getType();//取到集合类型
        serviceItems = mGson.fromJson(jsonArray.toString(), type);
    }
}
