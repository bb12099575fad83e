/*
 * Deletes a business circle by id; getParams always puts the id key, so a null id is sent as a
 * null value.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:商圈删除
 */
public class BusiDeleteRequest extends BaseRequest{
	
	public String id; // 商圈id
	
	@Override
	public String getApiPath() {
		return "/app/busi/del";
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		
		params.put("id", id);
		
		return params;
	}

}
