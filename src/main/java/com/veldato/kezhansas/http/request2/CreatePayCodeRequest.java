/*
 * Builds the parameters for creating a pay code for a course. is_new_course, discount,
 * discount_price, sku_tuition and month are always put, null values included. course_name,
 * sku_unit_nums, cid and sku_id go only when non-empty.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class CreatePayCodeRequest  extends BaseRequest {
    public int isNewCourse;
    /**
     * Prices, discounts and counts are all strings and are passed through unparsed.
     */
    public String courseName, discount, discountPrice, skuTuition, skuUnitNums,month,cid,skuId;

    @Override
    public String getApiPath() {
        return "/app/school/createpaycode";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // isNewCourse is an int flag sent as it is, 0 when unset.
        params.put("is_new_course", isNewCourse);
        if (!TextUtils.isEmpty(courseName)) {
            params.put("course_name", courseName);
        }
        params.put("discount", discount);
        params.put("discount_price", discountPrice);
        params.put("sku_tuition", skuTuition);
        if (!TextUtils.isEmpty(skuUnitNums)) {
            params.put("sku_unit_nums", skuUnitNums);
        }
        params.put("month", month);

        if(!TextUtils.isEmpty(cid)){
            params.put("cid",cid);
        }

        if(!TextUtils.isEmpty(skuId)){
            params.put("sku_id",skuId);
        }


        return params;
    }
}
