/*
 * Builds the query for /app/sell/selectbusis: a paged keyword search narrowed by sellId.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * <p />
 * Description:  负责人业务详情
 */
public class SelectSellBusisRequest extends BaseRequest {

    public String sellId;
    public String keyword;
    public int pageNo;
    public int pageSize;

    @Override
    public String getApiPath() {
        return "/app/sell/selectbusis";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> data = new HashMap<String, Object>();
        // Every parameter is optional. page and pagesize are added only when positive, and sell_id
        // and keyword only when non-empty, so a request with nothing set yields an empty map.
        if(pageNo >0){
            data.put("page", pageNo);
        }
        if(pageSize >0){
            data.put("pagesize", pageSize);
        }
        if(!TextUtils.isEmpty(sellId)){
            data.put("sell_id", sellId);
        }
        if(!TextUtils.isEmpty(keyword)){
            data.put("keyword", keyword);
        }
        return data;
    }
}
