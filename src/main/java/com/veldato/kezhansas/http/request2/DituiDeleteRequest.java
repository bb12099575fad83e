/*
 * Deletes a ditui record by id; the id key is put unconditionally, so a null id is sent as a null
 * value.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:地推删除
 */
public class DituiDeleteRequest extends BaseRequest{

	public String id;
	
	@Override
	public String getApiPath() {
		return "/app/ditui/dituidel";
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", id);
		return params;
	}
}
