/*
 * Requests a page of data from /app/userindex/sellbusis.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * <p />
 * Description:  业务看板首页接口
 */
public class UserIndexSellBusisRequest extends BaseRequest {

    public int pageNo;
    public int pageSize;

    @Override
    public String getApiPath() {
        return "/app/userindex/sellbusis";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> data = new HashMap<String, Object>();
        // page is always put, even as 0, but pagesize only when positive. For example, pageNo 1
        // with pageSize 0 gives just page=1.
        data.put("page", pageNo);
        if(pageSize >0){
            data.put("pagesize", pageSize);
        }
        return data;
    }
}
