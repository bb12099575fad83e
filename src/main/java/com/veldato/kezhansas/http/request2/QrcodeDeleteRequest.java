/*
 * Deletes a QR code by id through the ditui path; a null or empty id gives an empty map rather
 * than null.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码删除
 */
public class QrcodeDeleteRequest extends BaseRequest {

	public String id;/** 二维码ID **/
	
	@Override
	public String getApiPath() {
		return "/app/ditui/qrcodedel";
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = new HashMap<String, Object>(); 
		
		if(!TextUtils.isEmpty(id))params.put("id", id);
		
		return params;
	}
}
