/*
 * Maps a single album from the JSON object body onto a PPhotoAlbumIndexEntity with Gson; it is the
 * object-shaped counterpart of the album list response and is read through the public album field.
 */
package com.veldato.kezhansas.http.response;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PPhotoAlbumIndexEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Entity:教学风采-相册Response
 */
public class PhotoAlbumIndexResponse extends BaseResponse {

    public PPhotoAlbumIndexEntity album;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        String body = jsonObject.toString();
        Gson gson = new Gson();
        album	= gson.fromJson(body, PPhotoAlbumIndexEntity.class);
    }
}
