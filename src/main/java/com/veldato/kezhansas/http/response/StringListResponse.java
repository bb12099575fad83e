/*
 * Reads a top-level JSON array of strings into stringList, using a TypeToken for the List<String>
 * type, and then logs how many entries arrived. That size log runs when info logging is enabled,
 * not gated on the debug level.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.http.base.BaseResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StringListResponse extends BaseResponse {
    public ArrayList<String> stringList;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        Gson mGson = new Gson();
        Type type = new TypeToken<List<String>>(){}.getType();//取到集合类型
        stringList = mGson.fromJson(jsonArray.toString(), type);
        if (LogUtils.isInfoEnabled()) {
            LogUtils.logInfo(taskName, "[parseData] size:" + stringList.size());
        }
    }
}
