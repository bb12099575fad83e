/*
 * Updates a sales group's name, admin, member uids and description from fields the caller sets
 * first.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:销售组更新
 */
public class SellUpdateRequest extends BaseRequest{

	public String id;
	public String sellName;  // 名称
	public String sellAdminUid;
	public String sellUids;
	public String sellDesp; // 描述
	
	@Override
	public String getApiPath() {
		return "/app/sell/update";
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		
		params.put("id", id);
		params.put("sell_name", sellName);
		// Only the description is optional; id, name, admin uid and uids are put even when null.
		if(!TextUtils.isEmpty(sellDesp))params.put("sell_desp", sellDesp);
		params.put("sell_admin_uid", sellAdminUid);
		params.put("sell_uids", sellUids);
		
		return params;
	}

}
