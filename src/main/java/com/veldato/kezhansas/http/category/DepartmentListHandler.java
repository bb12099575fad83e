/*
 * Turns the response's JSON array into a list of PDepartmentEntity with Gson, stores it in the
 * public departmentList field, and writes the list to the debug log.
 */
package com.veldato.kezhansas.http.category;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.entity.PDepartmentEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 机构:分部列表
 */
public class DepartmentListHandler extends BaseResponse{

    public ArrayList<PDepartmentEntity> departmentList;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray responseArray, int requestTypeId) {
        Gson gson = new Gson();
        // The TypeToken keeps the element type at runtime so each array item becomes a
        // PDepartmentEntity.
        Type type = new TypeToken<List<PDepartmentEntity>>() {
        }.getType();
        String str = responseArray.toString();
        departmentList = gson.fromJson(str, type);

        // String concatenation prints a null list as "null" rather than throwing.
        LogUtils.logDebug("dnd","mList"+departmentList);
    }
}
