/*
 * Builds the login call from email and password, adding the push id only when one is set.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.common.log.Md5Utils;
import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 登陆请求
 */
public class LoginRequest extends BaseRequest{

	public int loginType = 0;
	
	public String email; /** email **/
	public String password; /** password **/

	public String pushId;
	
	@Override
	public String getApiPath() {
		return "/public/login";
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = new HashMap<String, Object>();

		// tp is a fixed value, the same for every login.
		params.put("tp", "get");
		params.put("em", email);
		// The password goes into the map only as its digest from Md5Utils.md5, never as the raw
		// string.
		params.put("pw", Md5Utils.md5(password));
		if(!TextUtils.isEmpty(pushId))params.put("pushid", pushId);
		
		return params;
	}
}
