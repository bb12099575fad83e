/*
 * Deletes a sales group by id; getParams always puts the id, so an unset id is sent as a null
 * value.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:销售组删除
 */
public class SellDeleteRequest extends BaseRequest{
	
	public String id;
	
	@Override
	public String getApiPath() {
		return "/app/sell/del";
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", id);
		return params;
	}

}
