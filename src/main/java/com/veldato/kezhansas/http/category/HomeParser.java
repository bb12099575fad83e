/*
 * Maps the response object onto a PHomeEntity with Gson, then flags the first entry of its message
 * list so that entry can be told apart from the rest.
 */
package com.veldato.kezhansas.http.category;

import com.google.gson.Gson;
import com.veldato.kezhansas.entity.PHomeEntity;
import com.veldato.kezhansas.entity.PHomeMsgEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.veldato.kezhansas.http.base.BaseResponse;

public class HomeParser extends BaseResponse {

    public PHomeEntity home;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        // jsonObject must be non-null; jsonArray and requestTypeId are not read.
        home = new Gson().fromJson(jsonObject.toString(), PHomeEntity.class);

        ArrayList<PHomeMsgEntity> msgList = home.message;
        if (home != null && msgList != null) {
            // 标记第一条消息
            for (int p = 0; p < msgList.size(); p++) {
                PHomeMsgEntity entity = msgList.get(p);
                // Only index 0 is ever flagged. If the first element is null, no message is
                // flagged, and an empty list leaves everything unchanged.
                if (entity != null && p == 0) {
                    entity.vIsFirst = true;
                }
            }
        }
    }
}
