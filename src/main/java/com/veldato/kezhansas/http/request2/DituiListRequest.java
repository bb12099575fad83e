/*
 * Lists ditui records page by page; the map is never null and holds only page, which is left out
 * when page is 0 or negative.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 查询地推请求
 */
public class DituiListRequest extends BaseRequest{

	public int page; 	// 页码

	@Override
	public String getApiPath() {
		return "/app/ditui/list";
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		
		if(page>0)params.put("page", page);
		
		return params;
	}
}
