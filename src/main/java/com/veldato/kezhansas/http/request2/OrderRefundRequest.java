/*
 * Requests a refund for an enrollment order; the order id goes out as orderid, and an empty id
 * leaves the returned map empty.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 报名退款
 */
public class OrderRefundRequest extends BaseRequest {
	
	public String orderId;
	
	@Override
	public String getApiPath() {
		return "/app/order/getrefund";
	}

	@Override
	public Map<String, Object> getParams() {
		
		Map<String, Object> params = new HashMap<String, Object>();
		
		if(!TextUtils.isEmpty(orderId))params.put("orderid", orderId);
		
		return params;
	}

}
