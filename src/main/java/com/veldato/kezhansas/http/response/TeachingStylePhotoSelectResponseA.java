/*
 * Parses a photo list entity from the JSON object body with Gson and offers two helpers that
 * switch selection mode on photo groups and their photos. showSelectButtons marks every non-null
 * group and each of its photos as showing a select button. hideSelectButtons turns those flags off
 * and also clears each group's vIsSelectTitleDate and each photo's vIsSelect, so leaving selection
 * mode drops any choices. Both helpers act on the list passed in, not on photoList.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PTeachingStylePhotoListEntity;
import com.veldato.kezhansas.entityv2.TeachingStylePhotoEntity;
import com.veldato.kezhansas.entityv2.TeachingStylePhotoItemEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Entity:教学风采-选择照片列表Response
 */
public class TeachingStylePhotoSelectResponseA extends BaseResponse {

    public TeachingStylePhotoEntity photoList;

    /**
     * Only sets the button flags, leaving vIsSelect and vIsSelectTitleDate as they were, so
     * earlier choices survive; a null or empty list does nothing.
     */
    public void showSelectButtons(List<PTeachingStylePhotoListEntity> entities) {
        if (entities != null && entities.size() > 0) {
            for (int i = 0; i < entities.size(); i++) {
                PTeachingStylePhotoListEntity entity = entities.get(i);
                if (entity != null) {
                    entity.vIsShowSelectBtn = true;
                    if (entity.list != null && entity.list.size() > 0) {
                        for (int j = 0; j < entity.list.size(); j++) {
                            entity.list.get(j).vIsShowSelectBtn = true;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        String body = jsonObject.toString();
        Gson gson = new Gson();
        photoList = gson.fromJson(body, TeachingStylePhotoEntity.class);

    }

    /**
     * Resets all four flags, so after this call no group or photo reads as selected; null groups
     * are skipped and a null or empty list does nothing.
     */
    public void hideSelectButtons(List<PTeachingStylePhotoListEntity> entities) {
        if (entities != null && entities.size() > 0) {
            for (int i = 0; i < entities.size(); i++) {
                PTeachingStylePhotoListEntity entity = entities.get(i);
                if (entity != null) {
                    entity.vIsShowSelectBtn = false;
                    entity.vIsSelectTitleDate = false;
                    if (entity.list != null && entity.list.size() > 0) {
                        for (int j = 0; j < entity.list.size(); j++) {
                            TeachingStylePhotoItemEntity tmpEntity = entity.list.get(j);
                            tmpEntity.vIsShowSelectBtn = false;
                            tmpEntity.vIsSelect = false;
                        }
                    }
                }
            }
        }
    }
}
