/*
 * Requests the public app guide path with no parameters, so getParams returns null instead of a
 * map.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.Map;

public class AppGuideRequest extends BaseRequest{

	@Override
	public String getApiPath() {
		return "/public/appguide";
	}

	@Override
	public Map<String, Object> getParams() {
		return null;
	}

}
