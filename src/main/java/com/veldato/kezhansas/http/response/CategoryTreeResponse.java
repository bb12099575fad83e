/*
 * Loads a category tree from a top-level JSON array and later flags chosen children. parseData
 * fills categories through a TypeToken for the List element type. markSelected walks those same
 * parsed objects, so it needs parseData to have run first.
 */
package com.veldato.kezhansas.http.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldato.kezhansas.entityv2.PCatChildEntity;
import com.veldato.kezhansas.entityv2.PCatEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加载分类数据
 */
public class CategoryTreeResponse extends BaseResponse {

    public ArrayList<PCatEntity> categories;

    /**
     * 加载完成后， 标记并保存已选择分类
     * @param catIds 已选择的分类 id
     * @param selectIds 收集已选择的子分类
     */
    public void markSelected(ArrayList<String> catIds, ArrayList<PCatChildEntity> selectIds) {
        // Does nothing when either list is null or empty. selectIds must be non-null once a match
        // is found, and this method never clears earlier isSelect flags.
        if(catIds != null && catIds.size() > 0 && categories != null && categories.size() > 0) {
            for(String id : catIds) {
                // Every category is scanned for each id, so a child matches under any parent. For
                // example, catIds ["5"] with children "3" and "5" marks only child "5".
                for(PCatEntity catEntity : categories) {
                    if(catEntity.child != null && catEntity.child.size() > 0) {
                        for(PCatChildEntity childEntity : catEntity.child) {
                            if(!TextUtils.isEmpty(childEntity.id) && childEntity.id.equals(id)) {
                                // This check stops a repeated id, or a second call, from adding
                                // the same child twice.
                                if(!selectIds.contains(childEntity)) {
                                    selectIds.add(childEntity);
                                }

                                childEntity.isSelect = true;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        Gson mGson = new Gson();
        Type type = new TypeToken<List<PCatEntity>>(){}.getType();//取到集合类型
        categories = mGson.fromJson(jsonArray.toString(), type);
    }
}
