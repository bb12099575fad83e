/*
 * Builds the filtered, paged detail query for /app/statstupre/detail from studentId, cid, a date
 * range and a page number.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * <p />
 * Description: 某个预科班对应的用户购买列表
 */
public class StatsTupreDetailRequest extends BaseRequest {

    public String studentId;
    public String cid;
    public String beginDate;
    public String endDate;
    /**
     * There is no page size field, so only the page index is ever sent.
     */
    public int pageNo;

    @Override
    public String getApiPath() {
        return "/app/statstupre/detail";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> data = new HashMap<String, Object>();
        // Each filter is independent and optional: strings are dropped when null or empty, and
        // page is dropped when not positive.
        if(!TextUtils.isEmpty(studentId)){
            data.put("student_id", studentId);
        }
        if(pageNo >0){
            data.put("page", pageNo);
        }

        if(!TextUtils.isEmpty(cid)){
            data.put("cid", cid);
        }

        if(!TextUtils.isEmpty(beginDate)){
            // These keys stay camelCase (beginDate and endDate), unlike the snake_case student_id
            // key above.
            data.put("beginDate", beginDate);
        }

        if(!TextUtils.isEmpty(endDate)){
            data.put("endDate", endDate);
        }

        return data;
    }
}
