/*
 * Builds the paged list query for /app/statstupre/list with an optional date range and search
 * word.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * <p />
 * Description:  学生预科班购课统计数据接口
 */
public class StatsTupreListRequest extends BaseRequest {

    public int pageNo;
    public String beginDate;
    public String endDate;
    public String word;

    @Override
    public String getApiPath() {
        return "/app/statstupre/list";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> data = new HashMap<String, Object>();
        // page is added only for a positive pageNo, and beginDate, endDate and word only when
        // non-empty, so a default request sends an empty map. The date keys stay camelCase, as in
        // the detail request.
        if(pageNo > 0){
            data.put("page", pageNo);
        }
        if(!TextUtils.isEmpty(beginDate)){
            data.put("beginDate", beginDate);
        }
        if(!TextUtils.isEmpty(endDate)){
            data.put("endDate", endDate);
        }
        if(!TextUtils.isEmpty(word)){
            data.put("word", word);
        }

        return data;
    }
}
