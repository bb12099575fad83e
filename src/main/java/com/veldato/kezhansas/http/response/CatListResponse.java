/*
 * Parses the course-category list from the response's JSON array and lets callers mark chosen
 * child categories by id. selectChildren only works on what parseData last stored in catList, so
 * it does nothing until parseData has run with a non-empty array.
 */
package com.veldato.kezhansas.http.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.entityv2.PCatChildEntity;
import com.veldato.kezhansas.entityv2.PCatEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取课程分类
 */

public class CatListResponse extends BaseResponse {

    /**
     * Set by parseData and null before it runs; selectChildren only reads it and sets flags on its
     * children.
     */
    public ArrayList<PCatEntity> catList;

    /**
     * 将 id 匹配的子分类标记为选中，并加入 selectChildEntities（去重）
     */
    public void selectChildren(ArrayList<String> ids, ArrayList<PCatChildEntity> selectChildEntities) {

        // An empty or null id list leaves both the flags and selectChildEntities untouched.
        if (ids == null || ids.size() == 0) return;
        if (catList == null || catList.size() == 0) return;

        // The outer loop runs over ids, so matches are appended in the order of ids. For ids
        // ["b","a"], child "b" is added before child "a" whatever their order in catList.
        for (String id : ids) {

            for (PCatEntity catEntity : catList) {
                if (catEntity.child == null || catEntity.child.size() == 0) continue;

                for (PCatChildEntity childEntity : catEntity.child) {

                    // A child with an empty id never matches, not even an empty string in ids.
                    if (TextUtils.isEmpty(childEntity.id) || !childEntity.id.equals(id)) continue;

                    // The contains check relies on PCatChildEntity's equals and keeps a child
                    // listed only once, even when ids repeats its id.
                    if(!selectChildEntities.contains(childEntity)) {
                        selectChildEntities.add(childEntity);
                    }
                    // Flags are only ever set here, never cleared, so children selected earlier
                    // keep isSelect even when their ids are absent now.
                    childEntity.isSelect = true;

                }
            }
        }
    }

    @Override
    public void parseData(JSONObject jsonObject, JSONArray array, int requestTypeId) {

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
        // build PCatEntity objects rather than maps.
        Type type = new TypeToken<List<PCatEntity>>(){}.getType();
        catList = gson.fromJson(array.toString(), type);

        // The size is read only when debug logging is enabled.
        if (LogUtils.isDebugEnabled()) {
            LogUtils.logInfo(taskName, "[getRsp]mList.size():" + catList.size());
        }
    }
}
