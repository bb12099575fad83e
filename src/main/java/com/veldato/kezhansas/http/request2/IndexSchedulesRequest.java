/*
 * Fetches the schedule shown on the home page; it sends no parameters, so getParams returns null.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.Map;

/**
 * Description: 首页课表
 */
public class IndexSchedulesRequest extends BaseRequest{
	@Override
	public String getApiPath() {
		return "/app/course/indexschedules";
	}

	@Override
	public Map<String, Object> getParams() {
		return null;
	}
}
