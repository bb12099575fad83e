/*
 * Parses teacher class-hour statistics from the JSON object body with Gson, then edits that parsed
 * result in place. clearHourInfo empties the detail list of one teacher row, and updateHourInfo
 * fills it from a PTeacherHoursInfoEntity. Both pick the row by comparing its id with the given
 * teacher id, stop at the first match and return the same statistics object, so parseData must run
 * first.
 */
package com.veldato.kezhansas.http.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PStatisticalTeacherHourEntity;
import com.veldato.kezhansas.entityv2.PTeacherHourEntity;
import com.veldato.kezhansas.entityv2.PTeacherHoursInfoEntity;
import com.veldato.kezhansas.entityv2.PTeacherHoursInfoItemEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Entity:消课统计-列表Response
 */
public class StatisticalTeacherHourResponse extends BaseResponse {

    private String tag = getClass().getSimpleName();

    public PStatisticalTeacherHourEntity statistics;

    /**
     * Empties the vInfoList of the first row whose id equals entity.id. A null entity or empty id
     * returns statistics untouched, and null rows or rows without an id are skipped. For example,
     * with rows of ids 7 and 9 and an entity id of 9, only the second row's list is cleared.
     */
    public PStatisticalTeacherHourEntity clearHourInfo(PTeacherHourEntity entity){
        String teacher_id ;
        if(null == entity || TextUtils.isEmpty(entity.id)){
            return this.statistics;
        } else {
            teacher_id = entity.id;
        }

        if (this.statistics != null && this.statistics.result != null && this.statistics.result.size() > 0) {
            for (int i = 0; i < this.statistics.result.size(); i++) {
                PTeacherHourEntity item = this.statistics.result.get(i);
                if(item == null || TextUtils.isEmpty(item.id))
                    continue;
                String id = item.id;
                if(TextUtils.equals(id,teacher_id)){
                    if(item.vInfoList != null &&item.vInfoList.size()>0){
                        // Clearing keeps the same list object, so anything already holding
                        // vInfoList sees it empty.
                        item.vInfoList.clear();
                    }
                    break;
                }
            }
        }
        return this.statistics;
    }

    /**
     * Copies entity.result into the vInfoList of the first row whose id equals entity.teacher_id.
     * If the hours info has no items, the matching row is left as it was and the loop still stops.
     */
    public PStatisticalTeacherHourEntity updateHourInfo(PTeacherHoursInfoEntity entity){
        String teacher_id ;
       if(null == entity || TextUtils.isEmpty(entity.teacher_id)){
            return this.statistics;
        } else {
            teacher_id = entity.teacher_id;
        }

        if (this.statistics != null && this.statistics.result != null && this.statistics.result.size() > 0) {
            for (int i = 0; i < this.statistics.result.size(); i++) {
                PTeacherHourEntity item = this.statistics.result.get(i);
                if(item == null || TextUtils.isEmpty(item.id))
                    continue;
                String id = item.id;
                if(TextUtils.equals(id,teacher_id)){
                    if(entity !=null && entity.result != null && entity.result.size()>0){

                        List<PTeacherHoursInfoItemEntity> dataList = entity.result;

                        // An existing list is refilled in place with the very same item objects.
                        // Only when the row has no list does the else branch build one from
                        // field-by-field copies, so the two paths differ in whether items are
                        // shared with entity.result.
                        if(item.vInfoList != null){
                            item.vInfoList.clear();
                            item.vInfoList.addAll(dataList);
                        }else{
                            List<PTeacherHoursInfoItemEntity> entities = new ArrayList<PTeacherHoursInfoItemEntity>();
                            for(int j=0;j<dataList.size();j++){
                                PTeacherHoursInfoItemEntity data = new PTeacherHoursInfoItemEntity();
                                PTeacherHoursInfoItemEntity srcData = dataList.get(j);
                                data.class_id = srcData.class_id;;
                                data.course_name = srcData.course_name;
                                data.class_name = srcData.class_name;
                                data.stu_num = srcData.stu_num;
                                data.arrange = srcData.arrange;
                                data.finish = srcData.finish;
                                data.remain = srcData.remain;
                                entities.add(data);
                            }

                            item.vInfoList = entities;
                        }
                    }
                    break;
                }
            }
        }
        return this.statistics;
    }

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        String body = jsonObject.toString();
        Gson gson = new Gson();
        statistics	= gson.fromJson(body, PStatisticalTeacherHourEntity.class);
    }
}
