/*
 * Sends one course id to the course submission endpoint. getParams adds "cid" only when it is
 * neither null nor empty, so an unset id yields an empty map.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地课程提交到课知网
 */
public class CourseSubmitKzwRequest extends BaseRequest {

	public String cid; /** 课程ID **/

	@Override
	public String getApiPath() {
		return "/course/course/submitkzw";
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(cid))params.put("cid", cid);
		return params;
	}
}
