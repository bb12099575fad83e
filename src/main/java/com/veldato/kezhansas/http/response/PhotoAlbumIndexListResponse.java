/*
 * Decodes a JSON array body into a list of album index entities with Gson and exposes it through
 * the public albums field once parseData has run.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldato.kezhansas.entityv2.PPhotoAlbumIndexEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Entity:教学风采-相册列表Response
 */
public class PhotoAlbumIndexListResponse extends BaseResponse {

    public List<PPhotoAlbumIndexEntity> albums;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        String body = jsonArray.toString();
        // Built from an anonymous TypeToken so Gson knows the list's element type at runtime.
        Type objectType = new TypeToken<List<PPhotoAlbumIndexEntity>>(){}.getType();
        Gson gson = new Gson();
        albums	= gson.fromJson(body, objectType);
    }
}
