/*
 * Loads one sales group's details; the id is put whether or not it is set, so a null id is sent as
 * null.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:销售组详情信息
 */
public class SellDetailRequest extends BaseRequest{
	
	public String id;
	
	@Override
	public String getApiPath() {
		return "/app/sell/detail";
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		
		params.put("id", id);
		
		return params;
	}

}
