/*
 * Reads the category tree from the reply's top-level array with Gson into cats, then lets a caller
 * flag as selected, and gather, the child categories whose ids it already holds.
 */
package com.veldato.kezhansas.http.response;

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
 * 分类列表返回
 */

public class PublicCatListResponse extends BaseResponse {


    public ArrayList<PCatEntity> cats;

    /**
     * 收集子分类变成选中状态
     */
    public void collectSelectedChildren(ArrayList<String> collect, ArrayList<PCatChildEntity> outSelected){
        // A null or empty cats list, a parent without children, or a null collect adds nothing and
        // flags nothing.
        if(cats!=null&&cats.size()>0){
            for(PCatEntity entity:cats){
                if(entity.child!=null&&entity.child.size()>0){
                    for(PCatChildEntity child:entity.child){
                        // Matching only sets flags, never clears them: a child flagged earlier but
                        // no longer in collect stays selected, and each matching child object is
                        // appended once per time it occurs in the tree.
                        if(collect!=null&&collect.contains(child.id)){
                            outSelected.add(child);
                            child.isSelect=true;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        // The categories come from the array argument, not from the data object.
        String body = jsonArray.toString();
        // TypeToken keeps the List<PCatEntity> element type that a plain class literal would lose
        // to erasure; Gson builds an ArrayList for it, so the field assignment holds.
        Type objectType = new TypeToken<List<PCatEntity>>(){}.getType();
        Gson gson = new Gson();
        cats= gson.fromJson(body, objectType);
    }
}
