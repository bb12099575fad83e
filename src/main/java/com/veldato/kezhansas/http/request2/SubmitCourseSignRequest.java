/*
 * Submits a course sign-in for the given tid and cid; both keys are put unconditionally, so unset
 * fields go out as null.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 课程签到
 */
public class SubmitCourseSignRequest extends BaseRequest {

	public String tid;
	public String cid;
	
	@Override
	public String getApiPath() {
		return "/course/sign/appSubmitCourseSign";
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		
		params.put("tid", tid);
		params.put("cid", cid);
		
		return params;
	}

}
