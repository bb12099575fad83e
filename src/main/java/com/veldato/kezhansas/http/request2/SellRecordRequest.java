/*
 * Fetches a sales group's report records for one page, optionally bounded by beginDate and
 * endDate.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 销售组报表信息
 */
public class SellRecordRequest extends BaseRequest {
	
	public int page;
	public int pagesize;
	public String sellId;
	public String beginDate;
	public String endDate;

	@Override
	public String getApiPath() {
		return "/app/record/sellindex";
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		
		params.put("page", page);
		if(pagesize>0) params.put("pagesize", pagesize);
		// sell_id is put even when null, while the two date keys keep their camelCase names and
		// are dropped when empty.
		params.put("sell_id", sellId);
		if(!TextUtils.isEmpty(beginDate)) params.put("beginDate", beginDate);
		if(!TextUtils.isEmpty(endDate)) params.put("endDate", endDate);
		
		return params;
	}
	
}
