/*
 * Loads the app home index from its path alone; getParams returns null because the call takes no
 * parameters.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.Map;

/**
 * Description:主页请求
 */
public class HomeIndexRequest extends BaseRequest{

	@Override
	public String getApiPath() {
		return "/home/appindex";
	}

	@Override
	public Map<String, Object> getParams() {
		return null;
	}

}
