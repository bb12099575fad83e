/*
 * Requests a page of enabled courses, optionally filtered by cate3 and by course name.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class EnabledCourseRequest extends BaseRequest {

	/**
	 * -1 marks cate3 as unset; any value from 0 upward is sent, so 0 is a real filter value.
	 */
	public int cate3 = -1; 	// 类型
	public String name; 	// 课程名
	public int page; 		// 页码

	@Override
	public String getApiPath() {
		return "/course/course/getenabledcourse";
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = new HashMap<String, Object>();

		if(cate3>=0)params.put("cate3", cate3);

		if(!TextUtils.isEmpty(name)) params.put("name", name);

		// page is always sent, even when it is 0.
		params.put("page", page);
		params.put("pagesize", retryLimit);

		return params;
	}
}
