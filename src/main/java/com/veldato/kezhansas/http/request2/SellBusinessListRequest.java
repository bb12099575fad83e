/*
 * Lists the business circles of a sales group a page at a time, optionally filtered by keyword.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:销售组商圈信息
 */
public class SellBusinessListRequest extends BaseRequest{
	
	public int page;
	public int pagesize;
	public String keyword;
	public String sellId;
	
	@Override
	public String getApiPath() {
		return "/app/sell/sellbusis";
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		
		// Every key is optional: a non-positive page or pagesize and an empty sellId or keyword
		// are left out, so an untouched request sends an empty map.
		if(page>0)params.put("page", page);
		if(pagesize>0)params.put("pagesize", pagesize);
		if(!TextUtils.isEmpty(sellId))params.put("sell_id", sellId);
		if(!TextUtils.isEmpty(keyword))params.put("keyword", keyword);
		
		return params;
	}

}
