/*
 * Builds the parameters for recording a finance entry. Type name, pay type, amount and time are
 * always sent. Student id, period, tid and description are sent only when they are non-empty.
 */
package com.veldato.kezhansas.http.request2;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:录入流水，支出为负数金额
 */
public class FinAddRequest extends BaseRequest {

    public String stuid;
    public String typeName;
    public int payType;
    public double amount;
    public String time;
    public String period;
    public String tid;
    public String desc;

    @Override
    public String getApiPath() {
        return "/app/finance/add";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type_name", typeName);
        params.put("pay_type", payType);
        params.put("amount", amount);
        params.put("time", time);
        // 可选项为空时不传
        if (stuid != null && stuid.length() > 0) {
            params.put("stuid", stuid);
        }
        if (period != null && period.length() > 0) {
            params.put("period", period);
        }
        if (tid != null && tid.length() > 0) {
            params.put("tid", tid);
        }
        if (desc != null && desc.length() > 0) {
            params.put("desc", desc);
        }
        return params;
    }
}
