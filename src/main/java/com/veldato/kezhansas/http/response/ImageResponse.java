/*
 * Binds the reply's data object to a PImgEntity, then decodes its Base64 image text into raw bytes
 * stored in imgStream.
 */
package com.veldato.kezhansas.http.response;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.veldato.kezhansas.entityv2.PImgEntity;
import com.veldato.kezhansas.http.base.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageResponse extends BaseResponse {

	public PImgEntity image;

	public ImageResponse() {

	}

	@Override
	public void parseData(JSONObject jbData, JSONArray jbArray, int requestTypeId) {
		Gson gson = new Gson();
		image = gson.fromJson(jbData.toString(),PImgEntity.class);

        // With a null entity or empty image text nothing is decoded and imgStream keeps its parsed
        // value; Android's Base64.decode throws IllegalArgumentException on malformed input.
        if(image != null && !TextUtils.isEmpty(image.image)){
            byte[] imgStream = Base64.decode(image.image, Base64.DEFAULT);
            image.imgStream = imgStream;
        }

	}
}
