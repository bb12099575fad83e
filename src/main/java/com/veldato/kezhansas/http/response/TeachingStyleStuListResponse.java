/*
 * Parses a student list grouped by class from the JSON object body with Gson, then copies each
 * class's id and name onto every student in that class's slist. Each student entity thus carries
 * its class id and name without a link back to its group. Null classes and null students are
 * skipped, and nothing is copied when stuList or its list is null or empty.
 */
package com.veldato.kezhansas.http.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PTeachingStyleStuClassEntity;
import com.veldato.kezhansas.entityv2.PTeachingStyleStuInfoEntity;
import com.veldato.kezhansas.entityv2.PTeachingStyleStuListEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Entity:教学风采-选择学生列表Response
 */
public class TeachingStyleStuListResponse extends BaseResponse {

    public PTeachingStyleStuListEntity stuList;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        String body = jsonObject.toString();
        Gson gson = new Gson();
        stuList = gson.fromJson(body, PTeachingStyleStuListEntity.class);
        if (stuList != null) {
            if (stuList.list != null && stuList.list.size() > 0) {
                for (int i = 0; i < stuList.list.size(); i++) {
                    PTeachingStyleStuClassEntity entity = stuList.list.get(i);
                    if (entity != null) {
                        String class_id = "";
                        String class_name = "";
                        // A null or empty class id or name becomes an empty string, so students
                        // never get a null class_id or class_name from this step, and Gson's own
                        // values on the student are overwritten.
                        class_id = !TextUtils.isEmpty(entity.class_id) ? entity.class_id : "";
                        class_name = !TextUtils.isEmpty(entity.class_name) ? entity.class_name : "";
                        if (entity != null) {
                            if (entity.slist != null && entity.slist.size() > 0) {
                                for (int j = 0; j < entity.slist.size(); j++) {
                                    PTeachingStyleStuInfoEntity tmpEntity = entity.slist.get(j);
                                    if (tmpEntity != null) {
                                        tmpEntity.class_id = class_id;
                                        tmpEntity.class_name = class_name;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }
}
