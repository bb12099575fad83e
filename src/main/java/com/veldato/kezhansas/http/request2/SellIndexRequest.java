/*
 * Lists sales groups page by page; page is always sent, 0 if unset, while pagesize is sent only
 * when it is above 0.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:销售组列表
 */
public class SellIndexRequest extends BaseRequest{
	
	public int page; //页码
	public int pagesize; // 单页数量
	
	@Override
	public String getApiPath() {
		return "/app/sell/index";
	}

	@Override
	public Map<String, Object> getParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		params.put("page", page);
		if(pagesize>0)params.put("pagesize", pagesize);
		
		return params;
	}

}
