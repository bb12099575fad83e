/*
 * Decodes the JSON array body into a list of photo theme entities with Gson and stores it in the
 * public themes field for the caller to read after parseData.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldato.kezhansas.entityv2.PTeachingStylePhotoThemeEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Entity:教学风采-相册主题列表Response
 */
public class PhotoThemeListResponse extends BaseResponse {

    public List<PTeachingStylePhotoThemeEntity> themes;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        String body = jsonArray.toString();
        // The TypeToken carries List<PTeachingStylePhotoThemeEntity> past erasure so each element
        // is built as that entity.
        Type objectType = new TypeToken<List<PTeachingStylePhotoThemeEntity>>(){}.getType();
        Gson gson = new Gson();
        themes = gson.fromJson(body, objectType);
    }
}
