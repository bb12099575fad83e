/*
 * Lists orders filtered by keyword, payment status and source, one page at a time.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class OrderListRequest extends BaseRequest {

    public String keyword;
    public int payStatus, source,page;

    @Override
    public String getApiPath() {
        return "/app/order/list";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        // pay_status is always sent, 0 included. source is dropped only when negative, and page
        // only when it is 0 or less.
        params.put("pay_status", payStatus);
        if (source >= 0) {
            params.put("source", source);
        }
        if(page > 0){
            params.put("page",page);
        }
        return params;
    }
}
