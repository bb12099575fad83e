/*
 * Builds the paged query for /app/employee/list from a page number, a page size and a type.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * <p />
 * Description:  基础职位列表数据接口
 */
public class EmployeeListRequest extends BaseRequest {

    public int pageNo;
    public int pageSize;
    public int type;

    @Override
    public String getApiPath() {
        return "/app/employee/list";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> data = new HashMap<String, Object>();
        // page is sent only for positive values, so a pageNo of 0 or less omits it. pagesize and
        // type are always sent, even as 0.
        if(pageNo>0){
            data.put("page", pageNo);
        }
        data.put("pagesize", pageSize);
        data.put("type", type);
        return data;
    }
}
