/*
 * Requests a page of stage courses; page is always sent, defaulting to 0, and pagesize only when
 * it is positive.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class StageCourseRequest extends BaseRequest {

	public int page;
	public int pagesize;
	
	
	@Override
	public String getApiPath() {
		return "/course/course/getstagecourse";
	}

	@Override
	public Map<String, Object> getParams() {
		
		Map<String, Object> params = new HashMap<String, Object>(); 
		
		params.put("page", page);
		if(pagesize>0)params.put("pagesize", pagesize);
		
		return params;
	}

}
