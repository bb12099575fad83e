/*
 * Builds the paged keyword query for /app/sell/usersbysell for one sellId, following the same
 * optional-parameter rules as SelectSellBusisRequest.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * <p />
 * Description:  某个负责人对应的所有业务员
 */
public class SellUsersBySellRequest extends BaseRequest {

    public String sellId;
    public String keyword;
    public int pageNo;
    public int pageSize;

    @Override
    public String getApiPath() {
        return "/app/sell/usersbysell";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> data = new HashMap<String, Object>();
        // A pageNo or pageSize of 0 or less is left out rather than sent, and a null or empty
        // sellId or keyword is skipped. For example, pageNo 2 with nothing else set gives just
        // page=2.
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
