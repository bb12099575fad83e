/*
 * Turns a JSON array of first-level categories, each with a child list of second-level entries,
 * into cate1List, then lets a caller mark the second-level entries that match chosen train types.
 * parseData has to run first: selectCate2s does nothing while cate1List is null or empty.
 */
package com.veldato.kezhansas.http.category;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldato.kezhansas.entity.PCate1Entity;
import com.veldato.kezhansas.entity.PCate2Entity;
import com.veldato.kezhansas.entity.PTrainType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.veldato.kezhansas.http.base.BaseResponse;

/**
 * 课程分类List Parser
 */
public class CateListParser extends BaseResponse {

    public ArrayList<PCate1Entity> cate1List;


    // 刷选二级分类
    public void selectCate2s(ArrayList<PTrainType> selectedTrainTypes, ArrayList<PCate2Entity> cate2s)
    {
        // A train type matches when its pid equals a first-level id and its id equals a child id.
        // For example, a type with pid "3" and id "7" finds category "3", then that category's
        // child "7".
        if (selectedTrainTypes == null || selectedTrainTypes.size() <=0 )
        {
            return;
        }

        if (cate1List == null || cate1List.size() <= 0)
        {
            return;
        }

        for (PTrainType trainType : selectedTrainTypes)
        {
            for (PCate1Entity cate: cate1List)
            {
                if (cate.id != null && trainType.pid != null && cate.id.equals(trainType.pid))
                {
                    if (cate.child != null && cate.child.size() > 0)
                    {
                        for (PCate2Entity cate2 : cate.child)
                        {
                            if (cate2.id != null && trainType.id != null && trainType.id.equals(cate2.id))
                            {
                                // The contains check keeps repeated calls from adding the same
                                // child to cate2s twice.
                                if (!cate2s.contains(cate2))
                                {
                                    cate2s.add(cate2);
                                }
                                // The flag is set even when the child was already in cate2s.
                                cate2.isSeleced = true;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type, so Gson builds PCate1Entity objects rather
        // than plain maps. Only jsonArray is read here.
        Type type = new TypeToken<List<PCate1Entity>>(){}.getType();
        cate1List = gson.fromJson(jsonArray.toString(), type);
    }
}
