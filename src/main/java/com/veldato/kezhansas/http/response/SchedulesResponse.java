/*
 * Parses the course schedule object and flattens its nested groups into detailList, a single
 * sequence of items. A group with a non-empty time adds a header item first, then its courses
 * follow in order, and the last course of each group is flagged. detailList stays null when the
 * entity or its list is null or empty.
 */
package com.veldato.kezhansas.http.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PSchedulesEntity;
import com.veldato.kezhansas.entityv2.PSchedulesListDetailEntity;
import com.veldato.kezhansas.entityv2.PSchedulesListEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程排课表
 */
public class SchedulesResponse extends BaseResponse {

    public PSchedulesEntity entity;

    /**
     * Null until parseData meets a non-empty entity.list, and then rebuilt from scratch on each
     * such call.
     */
    public List<PSchedulesListDetailEntity> detailList;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray array, int requestTypeId) {

        Gson gson = new Gson();

        entity = gson.fromJson(jsonObject.toString(), PSchedulesEntity.class);

        if (entity != null && entity.list != null && entity.list.size() > 0) {
            detailList = new ArrayList<>();

            for (int i = 0; i < entity.list.size(); i ++) {
                PSchedulesListEntity listEntity = entity.list.get(i);
                // A null group is skipped whole, so it adds neither a header nor courses.
                if (listEntity == null) continue;

                // 时间标题项 vType = 2，课程项 vType = 1
                if (!TextUtils.isEmpty(listEntity.time)) {
                    // A group whose time is empty adds no header, and its courses follow straight
                    // after the previous group's items.
                    PSchedulesListDetailEntity detailEntity = new PSchedulesListDetailEntity();
                    detailEntity.vTime = listEntity.time;
                    detailEntity.vType = 2;

                    detailList.add(detailEntity);
                }

                if (listEntity.list != null) {

                    for (int k = 0; k < listEntity.list.size(); k++) {

                        // Course items are the parsed objects themselves, so detailList and
                        // entity.list share these instances and the flags set here show through
                        // both.
                        PSchedulesListDetailEntity detailEntity = listEntity.list.get(k);
                        detailEntity.vType = 1;
                        // For a group of three courses, k runs 0, 1, 2 and only k == 2 gets
                        // vIsLast true. A group of one course flags that single item.
                        detailEntity.vIsLast = (k == (listEntity.list.size() - 1));

                        detailList.add(detailEntity);
                    }

                }
            }
        }
    }
}
