/*
 * Requests finance statistics by year, month or week for one user and page. getParams always sends
 * uid, type and page, and sends time only when it is non-null.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:财务年/月/周统计
 */
public class FinCntRequest extends BaseRequest {

    public String uid;
    public int type;// 1:年 2:月 3:周
    public int page;
    public String time;

    @Override
    public String getApiPath() {
        return "/app/finance/cnt";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("type", type);
        params.put("page", page);
        // 不传时间时服务端取当前周期
        if (time != null) {
            params.put("time", time);
        }
        return params;
    }
}
