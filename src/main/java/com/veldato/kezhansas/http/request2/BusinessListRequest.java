/*
 * Fetches the public business circle list; the request carries no parameters, so getParams returns
 * null.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.Map;

/**
 * Description:商圈列表
 */
public class BusinessListRequest extends BaseRequest{
	@Override
	public String getApiPath() {
		return "/public/businesslist";
	}

	@Override
	public Map<String, Object> getParams() {
		return null;
	}

}
