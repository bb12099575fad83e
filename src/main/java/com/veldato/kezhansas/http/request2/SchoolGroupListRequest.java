/*
 * Loads the school group list; the call needs no parameters, so getParams returns null instead of
 * a map.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.Map;

/**
 * Description:校区分组列表
 */
public class SchoolGroupListRequest extends BaseRequest{

	@Override
	public String getApiPath() {
		return "/app/school/groupList";
	}

	@Override
	public Map<String, Object> getParams() {
		return null;
	}

}
