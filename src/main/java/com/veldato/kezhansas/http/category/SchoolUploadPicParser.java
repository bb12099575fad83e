/*
 * Maps the upload response's JSON object onto a PSchoolUploadPicEntity with Gson and stores it in
 * uploadPic. The array argument is ignored.
 */
package com.veldato.kezhansas.http.category;

import com.google.gson.Gson;
import com.veldato.kezhansas.entity.PSchoolUploadPicEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import com.veldato.kezhansas.http.base.BaseResponse;

/**
 * @Description:上传学校图片Parser
 */
public class SchoolUploadPicParser extends BaseResponse {

    public PSchoolUploadPicEntity uploadPic;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, int requestTypeId) {
        uploadPic = new Gson().fromJson(jsonObject.toString(), PSchoolUploadPicEntity.class);
    }
}
