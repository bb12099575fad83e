/*
 * Describes the request for the course list held under a salesperson. getParams maps camel-case
 * fields to server keys: sellId becomes "sell_id", busiId becomes "busi_id" and pageSize becomes
 * "pagesize".
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import com.veldato.kezhansas.http.base.BaseRequest;

/**
 *
 * 业务员名下课程列表请求
 *
 */
public class UserSaleListRequest extends BaseRequest {

    public String uid;
    public String sellId;       // 业务员ID
    public String busiId;       // 渠道ID
    public int    page;         // 页码
    public int    pageSize;     // 分页
    public String beginDate;    // 开始日期
    public String endDate;      // 结束日期

    @Override
    public String getApiPath() {
        return "/app/record/usersalelist";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> paramsMap = new HashMap<>();
        // uid and page are always included, so a null uid or a page of 0 is still sent. Every
        // other key appears only when its field is non-empty or, for pagesize, positive. For
        // example, uid "u1", page 1, busiId "b" and everything else unset gives {uid=u1, page=1,
        // busi_id=b}.
        paramsMap.put("uid", uid);
        paramsMap.put("page", page);
        if (pageSize > 0) {
            paramsMap.put("pagesize", pageSize);
        }
        if (!TextUtils.isEmpty(sellId)) {
            paramsMap.put("sell_id", sellId);
        }
        if (!TextUtils.isEmpty(busiId)) {
            paramsMap.put("busi_id", busiId);
        }
        if (!TextUtils.isEmpty(beginDate)) {
            paramsMap.put("beginDate", beginDate);
        }
        if(!TextUtils.isEmpty(endDate)) {
            paramsMap.put("endDate", endDate);
        }
        return paramsMap;
    }
}
