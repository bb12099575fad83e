/*
 * Requests one page of the course list filtered by type, tagging the call with the api_version
 * string.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 课程列表请求
 */
public class CourseListRequest extends BaseRequest{

	public int page; 				// 页码
	public int type;

	public String apiVersion = "v131";


	@Override
	public String getApiPath() {
		return "/app/course/list";
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		
		// A page of 0 or less omits the key, while type is always sent and defaults to 0.
		if(page>0)params.put("page", page);
		params.put("type", type);


		// Setting apiVersion to null or empty removes the api_version key.
		if(!TextUtils.isEmpty(apiVersion)){
			params.put("api_version", apiVersion);
		}

		return params;
	}
}
