/*
 * Builds the business circle creation call: the caller fills the public fields first, then
 * getParams maps them to snake_case keys.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:商圈创建
 */
public class BusiCreateRequest extends BaseRequest{
	
	public String busiName; // 商圈名
	public String busiDesp; // 商圈描述
	public String areaid1;
	public String areaid2;
	public String areaid3;
	
	@Override
	public String getApiPath() {
		return "/app/busi/create";
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		
		params.put("busi_name", busiName);
		// Only the description is optional; the name and the three area ids are put even when null
		// or empty.
		if(!TextUtils.isEmpty(busiDesp))params.put("busi_desp", busiDesp);
		params.put("areaid1", areaid1);
		params.put("areaid2", areaid2);
		params.put("areaid3", areaid3);
		
		return params;
	}

}
