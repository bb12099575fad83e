/*
 * Fetches a page of course sign-ins, optionally narrowed by course id and name.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 课程签到列表
 */
public class CourseSignListRequest extends BaseRequest{

	public String cid;
	public int page;
	public String name;
	public int pagesize;
	
	@Override
	public String getApiPath() {
		return "/course/sign/appCourseSign";
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		
		if(!TextUtils.isEmpty(cid)) params.put("cid", cid);
		// pagesize is sent only when positive, but page is always sent, so an unset page goes out
		// as 0.
		if(pagesize>0)params.put("pagesize", pagesize);
		params.put("page", page);
		if(!TextUtils.isEmpty(name)) params.put("name", name);
		
		return params;
	}

}
