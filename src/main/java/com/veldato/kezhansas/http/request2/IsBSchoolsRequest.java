/*
 * Calls the isBSchs statistics path with no parameters; getParams returns null rather than an
 * empty map.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.Map;

public class IsBSchoolsRequest extends BaseRequest{

	@Override
	public String getApiPath() {
		return "/app/statssale/isBSchs";
	}
	@Override
	public Map<String, Object> getParams() {
		return null;
	}

}
